/*
 * Drives the radio station screens through the app's UI and checks AppTest's server tables. Its
 * static helpers are shared with other test classes: started builds the activity started last and
 * stores its controller in the static last, which callers then pause, stop and destroy. The path
 * runs from findTab through tapInFindTab and radioList to openStation, which opens the first of
 * two stations and waits for its two parts. Before each test the media length is set to 20 s, a
 * user logs in and that user's enjoys rows are removed; after each test the audio sub-manager is
 * paused.
 */
package com.valvovel.oceandaddy.radioStation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.Postcard;
import com.google.gson.JsonObject;
import com.valvovel.oceandaddy.R;
import com.valvovel.oceandaddy.RetrofitClientFinal;
import com.valvovel.oceandaddy.login.MainLoginActivity;
import com.valvovel.oceandaddy.main.MainActivity;
import com.valvovel.oceandaddy.manager.LoginManager;
import com.valvovel.oceandaddy.player.downloader.DownloadService;
import com.valvovel.oceandaddy.player.downloader.domain.DownloadInfo;
import com.valvovel.oceandaddy.testing.AppTest;
import com.valvovel.oceandaddy.widget.CommentListDialog;

import java.io.File;

import com.valvovel.oceandaddy.player.manager.audioManger.MusicPlayerAudioSubManager;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

/** Radio stations against the backend stand-in: the list, a station's parts, their download. */
@RunWith(RobolectricTestRunner.class)
public class RadioStationTest extends AppTest {

    /** What plays stops with the test: its progress timer would go on drawing frames, so moving the clock, in the next. */
    @After
    public void stopPlaying() {
        // Pausing the audio sub-manager singleton ends its progress timer before the next test's
        // clock runs.
        MusicPlayerAudioSubManager.getInstance(RuntimeEnvironment.getApplication()).pause();
    }

    @Before
    public void mediaAndLogin() {
        // every part lasts 20 s here
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(20000, 0));
        // Removing this user's enjoys rows makes enjoys(uid, 301) start false and the subscribe
        // count start from its seeded value.
        String uid = login("13800000000").getUserId();
        server.table("enjoys").removeIf(e -> e.get("userId").getAsString().equals(uid));
    }

    /** Opens the screen a route leads to, with the extras the postcard carries. */
    public static <T extends Activity> T open(Postcard postcard) {
        // navigation only records the start. started then builds the screen from the recorded
        // intent.
        postcard.navigation();
        return started();
    }

    /** The controller of the activity started last. */
    public static ActivityController<? extends Activity> last;

    /** Creates the activity the app started last. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T started() {
        // Idling first lets a start posted to the looper be recorded before it is read. If nothing
        // was started, intent is null and the next lines throw NullPointerException.
        idle();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        try {
            // Each call overwrites last. setup runs the activity through create, start and resume,
            // and makes it visible.
            last = Robolectric.buildActivity((Class<T>) Class.forName(intent.getComponent().getClassName()), intent).setup();
            return (T) last.get();
        } catch (ClassNotFoundException e) {
            // A class name that cannot be loaded fails the test as an AssertionError.
            throw new AssertionError(e);
        }
    }

    /**
     * Throws if id is not found under v or the view is not a TextView.
     */
    public static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /**
     * Searches the activity's whole decor view.
     */
    public static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    /** Row i of a list, laid out. */
    public static View row(RecyclerView list, int i) {
        // Measuring and laying out at exactly 480 x 20000 px makes the RecyclerView bind holders
        // for rows far down the list. A position that is still not laid out gives a null holder
        // and a NullPointerException.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 20000);
        return list.findViewHolderForAdapterPosition(i).itemView;
    }

    public static int count(RecyclerView list) {
        // Returns 0 until an adapter is set, so awaits can poll before the list is wired.
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    /**
     * Idles after the tap so the click's posted work has run when this returns.
     */
    public static void click(View v, int id) {
        v.findViewById(id).performClick();
        idle();
    }

    /** The main screen's find tab, as the app opens it after login. */
    public static MainActivity findTab() {
        // Built without an intent. The idle lets its startup posts run.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return main;
    }

    /** Taps the view id in the section of the find tab that holds the view section (once loaded). */
    public static void tapInFindTab(int section, int id) {
        // hit is a one-element array because the lambda needs an effectively final holder. The
        // loop stops at the first row that contains section.
        RecyclerView find = findTab().findViewById(R.id.recycle_view);
        View[] hit = new View[1];
        await(() -> {
            for (int i = 0; i < count(find) && hit[0] == null; i++) {
                // If that row lacks id, hit stays null and the await keeps polling.
                if (row(find, i).findViewById(section) != null) hit[0] = row(find, i).findViewById(id);
            }
            return hit[0] != null;
        });
        hit[0].performClick();
        idle();
    }

    /** The radio stations, opened from the find tab's grid. */
    public static RadioStationListActivity radioList() {
        // The section and the target are the same id, so the tapped view is the section layout
        // itself.
        tapInFindTab(R.id.radio_station_layout, R.id.radio_station_layout);
        return started();
    }

    /**
     * Only enjoys rows of kind "mat" count, matched by user and material id.
     */
    static boolean enjoys(String uid, int materialId) {
        return server.table("enjoys").stream().anyMatch(e -> e.get("kind").getAsString().equals("mat")
                && e.get("userId").getAsString().equals(uid) && e.get("targetId").getAsInt() == materialId);
    }

    static JsonObject part(int materialId) {
        // The first part row of materialId. get throws NoSuchElementException if there is none.
        return server.table("subMaterials").stream().filter(m -> m.get("materialId").getAsInt() == materialId).findFirst().get();
    }

    @Test
    public void listSubscribesAndUnsubscribesAStation() {
        String uid = LoginManager.instance().getLoginResult().getUserId();
        RadioStationListActivity list = radioList();
        RecyclerView rv = list.findViewById(R.id.recycle_view);
        // Two stations are seeded, and the first has 20 subscribers.
        await(() -> count(rv) == 2);
        View first = row(rv, 0);
        assertEquals("海洋电台·育儿早知道", text(first, R.id.play_name));
        assertEquals("20", text(first, R.id.collected_num));

        click(first, R.id.collected_layout);
        await(() -> enjoys(uid, 301));
        // Subscribing raises the count from 20 to 21, and unsubscribing brings it back to 20.
        await(() -> text(row(rv, 0), R.id.collected_num).equals("21"));
        click(row(rv, 0), R.id.collected_layout);
        await(() -> !enjoys(uid, 301));
        await(() -> text(row(rv, 0), R.id.collected_num).equals("20"));
    }

    @Test
    public void aGuestsSubscribeTapAsksForTheLoginAndSendsNothing() {
        RadioStationListActivity list = radioList();
        RecyclerView rv = list.findViewById(R.id.recycle_view);
        await(() -> count(rv) == 2);
        int enjoys = server.table("enjoys").size();
        // An empty token makes the tap act as a guest. It starts MainLoginActivity with loginType
        // 1 instead of sending a subscribe.
        RetrofitClientFinal.setToken("");
        click(row(rv, 0), R.id.collected_layout);
        Intent login = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainLoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals(1, login.getIntExtra("loginType", 0));
        // Idling lets any queued request run before the table size and the count are checked
        // unchanged.
        idle();
        assertEquals(enjoys, server.table("enjoys").size());
        assertEquals("20", text(row(rv, 0), R.id.collected_num));
    }

    /** A station opened from the list, its first part playing. */
    public static RadioStationPlayActivity openStation() {
        // The first station's icon opens its play screen. The await for two parts makes its list
        // ready for callers.
        RadioStationListActivity list = radioList();
        RecyclerView rv = list.findViewById(R.id.recycle_view);
        await(() -> count(rv) == 2);
        click(row(rv, 0), R.id.iv_radio_station_layout);
        RadioStationPlayActivity play = started();
        RecyclerView parts = play.findViewById(R.id.recycle_view);
        await(() -> count(parts) == 2);
        return play;
    }

    @Test
    public void stationPlaysAPartCountsItKeepsTheHistoryAndSubscribes() {
        String uid = LoginManager.instance().getLoginResult().getUserId();
        // Read before playing, so the expected count is plays + 1.
        int plays = part(3012).get("playNum").getAsInt();
        RadioStationPlayActivity play = openStation();
        assertEquals("海洋电台·育儿早知道", text(play, R.id.play_name));
        assertEquals("20人订阅", text(play, R.id.subscribe_num));
        assertEquals("(2)", text(play, R.id.play_all_number));

        // the second part, played past 10 s, is counted once
        RecyclerView parts = play.findViewById(R.id.recycle_view);
        // Row 1 is part 3012, and its end time reads 10:20.
        click(row(parts, 1), R.id.radio_station_play);
        assertEquals("10:20", text(play, R.id.end_text));
        // 11 000 ms passes the 10 s mark, and the await then checks that playNum rose by exactly
        // one.
        advance(11000);
        await(() -> part(3012).get("playNum").getAsInt() == plays + 1);

        // With an Activity argument, this resolves to the private click(Activity, int) below.
        click(play, R.id.subscription_layout);
        await(() -> text(play, R.id.subscription).equals("已订阅"));
        assertTrue(enjoys(uid, 301));
        assertEquals("21人订阅", text(play, R.id.subscribe_num));

        // leaving keeps how far the part was heard
        last.pause().stop().destroy();
        // The saved history needs a playLen of at least 11, matching the 11 s advanced, and the
        // station 301 as parent.
        await(() -> server.table("matPlays").stream().anyMatch(p -> p.get("userId").getAsString().equals(uid)
                && p.get("materialId").getAsInt() == 3012 && p.get("playLen").getAsInt() >= 11 && p.get("parentId").getAsInt() == 301));
    }

    /**
     * Overload for an id in an activity. It idles and returns the view again so the caller can
     * inspect it.
     */
    private static View click(Activity a, int id) {
        a.findViewById(id).performClick();
        idle();
        return a.findViewById(id);
    }

    @Test
    public void stationDownloadsTheChosenPart() {
        RadioStationPlayActivity play = openStation();
        click(play, R.id.radio_station_down_layout);
        CommentListDialog dialog = (CommentListDialog) ShadowDialog.getLatestDialog();
        RecyclerView parts = dialog.findViewById(R.id.recycle_view);
        assertEquals("2首", text(dialog.getWindow().getDecorView(), R.id.download_num));
        // Selects the first part in the dialog. Downloading it then closes the dialog.
        click(row(parts, 0), R.id.comments_list);
        click(dialog.getWindow().getDecorView(), R.id.download);
        assertTrue(!dialog.isShowing());

        // Waits for exactly one finished download. Its data names material 3011, the first part,
        // and its file is not empty.
        await(() -> DownloadService.getDownloadManager(play).findAllDownloaded().size() == 1);
        DownloadInfo info = DownloadService.getDownloadManager(play).findAllDownloaded().get(0);
        assertTrue(info.getData().contains("\"MaterialId\":\"3011\""));
        assertTrue(new File(info.getPath()).length() > 0);
        RecyclerView list = play.findViewById(R.id.recycle_view);
        // Only row 0, the downloaded part, shows the downloaded mark.
        await(() -> row(list, 0).findViewById(R.id.downloaded).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, row(list, 1).findViewById(R.id.downloaded).getVisibility());
    }

    @Test
    public void aPartsLengthShowsTwoDigitSeconds() {
        // 600 s gives 10 minutes and 0 seconds, which shows as "10:00" with two-digit seconds.
        RadioStationPlayActivity play = openStation();
        RecyclerView parts = play.findViewById(R.id.recycle_view);
        // the first part lasts 600 s
        assertEquals("10:00", text(row(parts, 0), R.id.play_time));
    }
}
