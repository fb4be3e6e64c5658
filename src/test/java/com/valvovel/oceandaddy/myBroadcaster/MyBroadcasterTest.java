/*
 * Tests the play-history screen, whose ViewPager holds song history at index 0 and radio history
 * at index 2 as used here. History is seeded through the app's own Retrofit APIs, and
 * blockingFirst waits for each add. tab opens a fresh screen, selects a page and returns that
 * fragment's view. In every list, row 0 carries the count and the select-mode toggle, and items
 * start at row 1, newest first. stopPlaying runs after each test and pauses the shared play list
 * manager.
 */
package com.valvovel.oceandaddy.myBroadcaster;

import static com.valvovel.oceandaddy.radioStation.RadioStationTest.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.JsonObject;
import com.valvovel.oceandaddy.R;
import com.valvovel.oceandaddy.api.net.RetrofitClient;
import com.valvovel.oceandaddy.main.fragment.collegeFragment.view.adapter.ViewPagerAdapter;
import com.valvovel.oceandaddy.player.activity.NurseryRhymesPlayerActivity;
import com.valvovel.oceandaddy.player.api.RetrofitPlayClient;
import com.valvovel.oceandaddy.player.domain.PlayListDTO;
import com.valvovel.oceandaddy.player.domain.SongPlaylistDto;
import com.valvovel.oceandaddy.player.manager.PlayListManager;
import com.valvovel.oceandaddy.player.service.MusicPlayerService;
import com.valvovel.oceandaddy.radioStation.RadioStationPlayActivity;
import com.valvovel.oceandaddy.testing.AppTest;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

/** "我的播单": radio and song play histories listed, deleted (all or some) and resumed. */
@RunWith(RobolectricTestRunner.class)
public class MyBroadcasterTest extends AppTest {

    @After
    public void stopPlaying() {
        // Pauses whatever a test started, so playback does not continue into the next test.
        MusicPlayerService.getPlayListManager(RuntimeEnvironment.getApplication()).pause();
    }

    private static View tab(int index) {
        // Every call opens a new screen, so each tab call starts from a freshly loaded list.
        MyBroadcasterActivity a = open(ARouter.getInstance().build("/myBroadcaster/MyBroadcasterActivity"));
        ViewPager pager = a.findViewById(R.id.view_pager);
        pager.setCurrentItem(index);
        // idle lets the selected page's fragment be created, so getView is not null.
        idle();
        return ((ViewPagerAdapter) pager.getAdapter()).getItem(index).getView();
    }

    private static List<JsonObject> plays(String table, String uid) {
        return server.table(table).stream().filter(p -> p.get("userId").getAsString().equals(uid)).collect(Collectors.toList());
    }

    @Test
    public void radioHistoryDeletesTheSelectedAndResumesAPart() {
        String uid = login("13800000000").getUserId();
        // Two parts of station 301; 3012 is added last and so shows first, at row 1.
        for (int part : new int[] {3011, 3012}) {
            PlayListDTO dto = new PlayListDTO();
            dto.setMaterialId(part);
            dto.setSubFlag(1);
            // 30 played of 120 total gives the "已学25%" shown for the row.
            dto.setPlayLen(30);
            dto.setTotalLen(120);
            RetrofitClient.getInstance().getApi().addPlayList(dto).blockingFirst();
        }
        View page = tab(2);
        RecyclerView list = page.findViewById(R.id.recycle_view);
        // Three rows for two parts: row 0 plus one row per part.
        await(() -> count(list) == 3);
        assertEquals("第2期：出牙期护理", text(row(list, 1), R.id.name));
        assertEquals("已学25%", text(row(list, 1), R.id.rate_learning));

        // Row 0's toggle enters select mode; deleting with nothing selected only shows a toast and
        // keeps every row.
        click(row(list, 0), R.id.my_down_delete);
        click(page, R.id.delete_button);
        assertEquals("请选择删除的", ShadowToast.getTextOfLatestToast());
        // In select mode a tap selects part 3012 instead of opening it; deleting it leaves only
        // 3011 on the server.
        tap(row(list, 1), R.id.name);
        click(page, R.id.delete_button);
        await(() -> count(list) == 2);
        assertEquals(1, plays("matPlays", uid).size());
        assertEquals(3011, plays("matPlays", uid).get(0).get("materialId").getAsInt());

        // out of select mode a row opens its station at that part
        click(row(list, 0), R.id.my_down_delete);
        tap(row(list, 1), R.id.name);
        // The station is loaded before the screen starts, so the test waits until an activity has
        // been started.
        await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent station = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(RadioStationPlayActivity.class.getName(), station.getComponent().getClassName());
        assertEquals(301, station.getIntExtra("parentId", 0));
        assertEquals(3011, station.getIntExtra("materialId", 0));
    }

    @Test
    public void aRowWhoseStationFailedToLoadOpensOnTheNextTap() {
        login("13900000000");
        PlayListDTO dto = new PlayListDTO();
        dto.setMaterialId(3011);
        dto.setSubFlag(1);
        RetrofitClient.getInstance().getApi().addPlayList(dto).blockingFirst();
        View page = tab(2);
        RecyclerView list = page.findViewById(R.id.recycle_view);
        await(() -> count(list) == 2);
        // Removing station 301 makes its load fail; the finally block puts it back even if the
        // wait times out, so the next tap can succeed.
        JsonObject station = server.table("materials").stream().filter(m -> m.get("id").getAsInt() == 301).findFirst().get();
        server.table("materials").remove(station);
        try {
            tap(row(list, 1), R.id.name);
            // the failed answer hands the row its taps back
            await(() -> row(list, 1).findViewById(R.id.info_layout).isEnabled());
        } finally {
            server.table("materials").add(station);
        }
        // With the station restored, the same row opens on this tap.
        tap(row(list, 1), R.id.name);
        await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        assertEquals(RadioStationPlayActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void songHistoryPlaysASongAndDeletesAll() {
        // Every media source reports a 20000 ms duration with no preparation delay, so a song can
        // be prepared under Robolectric.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(20000, 0));
        String uid = login("13800000000").getUserId();
        for (int song : new int[] {1, 2}) {
            SongPlaylistDto dto = new SongPlaylistDto();
            dto.setSongId(song);
            dto.setPlayLen(10);
            RetrofitPlayClient.getInstance().getApi().addPlayList(dto).blockingFirst();
        }
        View page = tab(0);
        RecyclerView list = page.findViewById(R.id.recycle_view);
        await(() -> count(list) == 3);
        // Row 0 shows the number of songs in the history, here the two that were added.
        assertEquals("(2)", text(row(list, 0), R.id.play_num));

        // Tapping one song queues only that song in the play list and opens the player.
        tap(row(list, 1), R.id.name);
        Intent player = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(NurseryRhymesPlayerActivity.class.getName(), player.getComponent().getClassName());
        PlayListManager playing = MusicPlayerService.getPlayListManager(RuntimeEnvironment.getApplication());
        assertEquals(1, playing.getPlayList().size());
        assertEquals("两只老虎", playing.getPlayList().get(0).getName());

        click(row(list, 0), R.id.my_down_delete);
        // all_election selects every song, and the delete leaves just row 0 and no song plays on
        // the server.
        click(page, R.id.all_election);
        click(page, R.id.delete_button);
        await(() -> count(list) == 1);
        assertEquals(0, plays("songPlays", uid).size());
    }
}
