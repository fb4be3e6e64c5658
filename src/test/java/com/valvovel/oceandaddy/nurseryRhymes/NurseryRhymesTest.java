/*
 * Drives the nursery-rhyme screens under Robolectric against the server's seeded tables. Each test
 * opens a screen from the find tab, an ARouter path or a hosted fragment, then waits for its rows
 * to load and clicks through them. It then checks the next started intent, the shared playList, a
 * toast or the server tables. album(type, id) opens one album and waits until both of its songs
 * are listed, so the album, download, record-link and play-all tests start from a filled list. The
 * empty-album test adds a row to songAlbums and removes it in finally, so the other tests see the
 * seeded table unchanged.
 */
package com.valvovel.oceandaddy.nurseryRhymes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.valvovel.oceandaddy.R;
import com.valvovel.oceandaddy.myRecording.MyRecordingActivity;
import com.valvovel.oceandaddy.RetrofitClientFinal;
import com.valvovel.oceandaddy.nurseryRhymes.view.fragment.FreeNurseryRhymesFragment;
import com.valvovel.oceandaddy.nurseryRhymes.view.fragment.UnlockChildrenSongsFragment;
import com.valvovel.oceandaddy.player.activity.NurseryRhymesPlayerActivity;
import com.valvovel.oceandaddy.player.downloader.DownloadService;
import com.valvovel.oceandaddy.player.downloader.domain.DownloadInfo;
import com.valvovel.oceandaddy.videoPlayer.DetailNormalActivityPlayer;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Nursery rhymes against the backend stand-in: the album browser, the song lists, an album, the player. */
@RunWith(RobolectricTestRunner.class)
public class NurseryRhymesTest extends ListeningTest {

    @Test
    public void albumBrowserFiltersAndOpensAnAlbum() {
        // Opens the album browser from the find tab's entry; opened(...) gives back the started
        // activity, typed so its views can be looked up.
        fromFindTab(R.id.nursery_rhymes);
        NurseryRhymesAlbumActivity a = opened(NurseryRhymesAlbumActivity.class);
        ViewPager pager = a.findViewById(R.id.view_pager);
        // Adapter item 0 is the by-plays fragment, and its view is read straight from the
        // fragment, so the assertions below need that view to exist already.
        View byPlays = ((FragmentPagerAdapter) pager.getAdapter()).getItem(0).getView();
        // sorted by plays: the stand-in sums the plays of each album's songs
        awaitTexts(byPlays, R.id.album_name, "英文儿歌精选", "经典中文儿歌", "晚安小故事", "安徒生童话");
        // The descriptions are compared in the same row order as the names above, so both lists
        // must follow the play-count sort.
        assertEquals(Arrays.asList("磨耳朵的英文启蒙儿歌", "陪伴宝宝长大的经典童谣", "睡前十分钟的温柔故事", "经典童话，百听不厌"), texts(byPlays, R.id.description));

        // the filter lists the categories that have come in when it opens
        await(() -> !((List<?>) field(a, "mSongCategoryList")).isEmpty());
        a.findViewById(R.id.album_filter).performClick();
        // The popup is not part of the activity's view tree, so it is fetched from the application
        // shadow as the latest PopupWindow.
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        View popView = pop.getContentView();
        // The popup lists are read only after frames() runs, since getChildAt and texts need rows
        // that have been laid out.
        frames();
        // The all-categories entry comes first, followed by the two categories in the seeded data.
        assertEquals(Arrays.asList("全部类别", "中文儿歌", "英文儿歌"), texts(popView.findViewById(R.id.all_categories_recycle), R.id.album_filter));
        RecyclerView languages = popView.findViewById(R.id.all_language_recycle);
        // The language row is picked by child position 2, so reordering the language list changes
        // which filter gets applied.
        languages.getChildAt(2).findViewById(R.id.album_filter).performClick(); // 英文
        // Confirming must close the popup and refilter the by-plays list down to the one matching
        // album.
        popView.findViewById(R.id.determine).performClick();
        assertFalse(pop.isShowing());
        awaitTexts(byPlays, R.id.album_name, "英文儿歌精选");
        // While a filter is active, the filter label takes the theme color.
        assertEquals(a.getResources().getColor(R.color.default_theme_color), ((TextView) a.findViewById(R.id.filter_text)).getCurrentTextColor());

        // The clicked view is the avatar inside the matching row, not the row itself.
        row(byPlays, R.id.album_name, "英文儿歌精选").findViewById(R.id.avatar).performClick();
        NurseryRhymesActivity album = opened(NurseryRhymesActivity.class);
        // albumType and songAlbumId are read as fields of the opened screen: type 1 and id 2, the
        // album that was left after filtering.
        assertEquals(1, album.albumType);
        assertEquals(2, album.songAlbumId);
    }

    @Test
    public void freeSongsPlayInThePlayer() {
        // host(...) returns the fragment's root view, which later lookups search for rows.
        View list = host(FreeNurseryRhymesFragment.newInstance("免费", 0));
        awaitTexts(list, R.id.name, "拍手歌");
        // Free rows hide the unlock marker, unlike the locked list in the next test.
        assertEquals(View.GONE, row(list, R.id.name, "拍手歌").findViewById(R.id.song_unlock).getVisibility());
        row(list, R.id.name, "拍手歌").performClick();
        // nextStarted() gives the intent of the next launched activity; by this point the shared
        // playList already holds the clicked song.
        assertEquals(NurseryRhymesPlayerActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertEquals("拍手歌", playList.getPlayData().getName());
    }

    @Test
    public void lockedSongSaysSoAndDoesNotPlay() {
        View list = host(UnlockChildrenSongsFragment.newInstance("解锁", 1));
        awaitTexts(list, R.id.name, "数鸭子");
        View locked = row(list, R.id.name, "数鸭子");
        assertEquals(View.VISIBLE, locked.findViewById(R.id.song_unlock).getVisibility());
        locked.performClick();
        // A locked row only shows a toast: no activity is started.
        assertEquals("尚未解锁", ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted());
        // playData may still be null if nothing has played in this run, so either a null or a
        // different song passes.
        assertTrue(playList.getPlayData() == null || !"数鸭子".equals(playList.getPlayData().getName()));
    }

    /**
     * Opens the album screen through its ARouter path with the two int extras, then waits for the
     * two songs of album 1. Every caller passes (1, 1), which is the album those names belong to.
     */
    private NurseryRhymesActivity album(int type, int id) {
        ARouter.getInstance().build("/nurseryRhymes/NurseryRhymesActivity").withInt("albumType", type).withInt("songAlbumId", id).navigation();
        NurseryRhymesActivity a = opened(NurseryRhymesActivity.class);
        awaitTexts(a.findViewById(R.id.recycle_view), R.id.name, "小星星", "两只老虎");
        return a;
    }

    @Test
    public void albumShowsItsSongsAndDownloadsOne() {
        NurseryRhymesActivity a = album(1, 1);
        // The album header loads on its own, so its name is waited for before the description and
        // count are read.
        await(() -> "经典中文儿歌".equals(((TextView) a.findViewById(R.id.album_name)).getText().toString()));
        assertEquals("陪伴宝宝长大的经典童谣", ((TextView) a.findViewById(R.id.album_describe)).getText().toString());
        // The count label shows the number of songs in parentheses: two songs give (2).
        assertEquals("(2)", ((TextView) a.findViewById(R.id.album_nursery_num)).getText().toString());

        // Rows are searched across the whole decor view; the download control sits inside the
        // song's row.
        View download = row(a.getWindow().getDecorView(), R.id.name, "小星星").findViewById(R.id.down_status);
        download.performClick();
        assertEquals("下载任务添加成功!", ShadowToast.getTextOfLatestToast());
        // The record is looked up by id "1" and by a file URL built from the server's base URL,
        // which must match the URL the screen queued.
        DownloadInfo info = DownloadService.getDownloadManager(a).getDownloadById("1", server.baseUrl() + "files/song-1.mp3");
        // Once the record reaches status 5, a second click on the same control gives the
        // already-downloaded toast instead of queueing the song again.
        await(() -> info.getStatus() == 5);
        download.performClick();
        assertEquals("该歌曲已经下载了!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void albumsRecordLinkOpensTheSongRecordings() {
        NurseryRhymesActivity a = album(1, 1);
        // The toolbar's right title is the record link; the recording screen's type extra is read
        // with 0 as the default when it is absent.
        a.findViewById(R.id.toolbar_right_title).performClick();
        assertEquals(1, opened(MyRecordingActivity.class).getIntent().getIntExtra("type", 0));
    }

    @Test
    public void anAlbumSongPlaysAndThePlayersCourseAndAlbumLinksLeadOn() {
        NurseryRhymesActivity a = album(1, 1);
        row(a.getWindow().getDecorView(), R.id.name, "两只老虎").performClick();
        // The player is built from the captured intent, so its own extras and setup run.
        NurseryRhymesPlayerActivity player = Robolectric.buildActivity(NurseryRhymesPlayerActivity.class, nextStarted()).setup().get();
        assertEquals("两只老虎", playList.getPlayData().getName());
        TextView course = player.findViewById(R.id.choose_good_name);
        // The recommended course name arrives asynchronously; its text is then used to find the
        // same course in the server's courses table.
        await(() -> course.getText().length() > 0);
        player.findViewById(R.id.choose_good_image).performClick();
        Intent detail = nextStarted();
        assertEquals(DetailNormalActivityPlayer.class.getName(), detail.getComponent().getClassName());
        JsonObject picked = server.table("courses").stream().filter(c -> c.get("courseName").getAsString().equals(course.getText().toString())).findFirst().get();
        // The detail intent must carry that course's id as courseId.
        assertEquals(picked.get("id").getAsInt(), detail.getIntExtra("courseId", 0));
    }

    @Test
    public void anAlbumWithoutSongsShowsTheEmptyViewAndPlaysNothing() {
        // The test relies on no song being filed under album id 120, so the screen takes its empty
        // path.
        JsonObject empty = new Gson().fromJson("{\"id\":120,\"name\":\"空专辑\",\"songType\":1,\"songCategoryId\":1,\"themeId\":3,\"language\":1,\"ageRange\":1}", JsonObject.class);
        server.table("songAlbums").add(empty);
        // The finally block removes the added row even when an assertion fails, keeping songAlbums
        // seeded for later tests.
        try {
            ARouter.getInstance().build("/nurseryRhymes/NurseryRhymesActivity").withInt("albumType", 1).withInt("songAlbumId", 120).navigation();
            NurseryRhymesActivity a = opened(NurseryRhymesActivity.class);
            // An empty answer hides the list and shows the empty-state layout, and the count label
            // stays blank rather than showing (0).
            await(() -> a.findViewById(R.id.recycle_view).getVisibility() == View.GONE);
            assertEquals(View.VISIBLE, a.findViewById(R.id.state_product_layout).getVisibility());
            assertEquals("", ((TextView) a.findViewById(R.id.album_nursery_num)).getText().toString());
            // Play-all on an empty album must start nothing.
            a.findViewById(R.id.album_play_layout).performClick();
            assertNull(nextStarted());
        } finally {
            server.table("songAlbums").remove(empty);
        }
    }

    @Test
    public void playAllOpensThePlayerAndItsAlbumLinkKeepsTheType() {
        NurseryRhymesActivity a = album(1, 1);
        a.findViewById(R.id.album_play_layout).performClick();
        // Play-all fills the shared playList with both songs, starts at the first, and passes the
        // logged-in user id in the intent.
        Intent player = nextStarted();
        assertEquals(NurseryRhymesPlayerActivity.class.getName(), player.getComponent().getClassName());
        assertEquals(RetrofitClientFinal.loginUserId, player.getStringExtra("loginUserId"));
        assertEquals("小星星", playList.getPlayData().getName());
        assertEquals(2, playList.getPlayList().size());

        // the player's album link reopens the album screen with the album's type
        NurseryRhymesPlayerActivity p = Robolectric.buildActivity(NurseryRhymesPlayerActivity.class, player).setup().get();
        // The album label is filled only after setup, hence the wait.
        await(() -> "专辑: 经典中文儿歌".equals(((TextView) p.findViewById(R.id.album_name)).getText().toString()));
        // album_info reopens the album screen, which must hold the same type and id that album(1,
        // 1) used.
        p.findViewById(R.id.album_info).performClick();
        NurseryRhymesActivity again = opened(NurseryRhymesActivity.class);
        assertEquals(1, again.albumType);
        assertEquals(1, again.songAlbumId);
    }
}
