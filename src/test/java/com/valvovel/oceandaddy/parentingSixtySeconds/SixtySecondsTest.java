/*
 * Tests the parenting 60-second video list and the vertical TikTokActivity feed it opens, with a
 * user logged in before each test and logged out after. Setup empties the enjoys table so like
 * checks start from nothing. Teardown removes materials with ids of 6100 and up, which the paging
 * test adds, so the seeded materials stay. Each test opens the list through its ARouter path and
 * waits for the adapter count. It then clicks a row's photo to start the feed and checks the
 * feed's text, the like count, the server tables or the music player.
 */
package com.valvovel.oceandaddy.parentingSixtySeconds;

import static com.valvovel.oceandaddy.safetyKnowledge.KnowledgeTest.text;
import static com.valvovel.oceandaddy.silkBag.Screens.logIn;
import static com.valvovel.oceandaddy.silkBag.Screens.logOut;
import static com.valvovel.oceandaddy.silkBag.Screens.row;
import static com.valvovel.oceandaddy.silkBag.Screens.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.JsonObject;
import com.valvovel.oceandaddy.R;
import com.valvovel.oceandaddy.login.MainLoginActivity;
import com.valvovel.oceandaddy.player.domain.OceanSong;
import com.valvovel.oceandaddy.player.service.MusicPlayerService;
import com.valvovel.oceandaddy.player.manager.PlayListManager;
import com.valvovel.oceandaddy.testing.AppTest;
import com.valvovel.oceandaddy.tikTok.TikTokActivity;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

/** The 60-second list (paged) and the vertical feed opened from it: like, and the music pauses. */
@RunWith(RobolectricTestRunner.class)
public class SixtySecondsTest extends AppTest {

    @Before
    public void login() {
        logIn("13800000000");
        // Likes left by earlier tests would break the one-row check on enjoys.
        server.table("enjoys").clear();
    }

    @After
    public void logout() {
        logOut();
        // Only ids 6100 and above are dropped, which is the range theListLoadsPageByPage inserts.
        server.table("materials").removeIf(m -> m.get("id").getAsInt() >= 6100);
    }

    /**
     * Navigates by route and returns the started list activity for view lookups.
     */
    private static ParentingSixtySecondsActivity open() {
        ARouter.getInstance().build("/parentingSixtySeconds/ParentingSixtySecondsActivity").navigation();
        return started(ParentingSixtySecondsActivity.class);
    }

    @Test
    public void theListLoadsPageByPage() {
        // Material 601 is the template: deepCopy leaves the seeded row as it is, while ten copies
        // get ids 6100 to 6109 and numbered names.
        JsonObject seed = server.table("materials").stream().filter(m -> m.get("id").getAsInt() == 601).findFirst().get();
        for (int n = 0; n < 10; n++) {
            JsonObject m = seed.deepCopy();
            m.addProperty("id", 6100 + n);
            m.addProperty("name", "60秒：第" + n + "集");
            server.table("materials").add(m);
        }
        ParentingSixtySecondsActivity list = open();
        RecyclerView videos = list.findViewById(R.id.rv_list);
        // With the two seeded materials plus ten copies there are 12 in all; the first page shows
        // 10, and page 2 adds the other 2, which gives the 12 awaited below.
        await(() -> videos.getAdapter().getItemCount() == 10);
        // a drag upwards at the end of the list asks for page 2
        videos.scrollToPosition(9);
        // Row 9 is fetched after the scroll so that the list sits at its end before the drag.
        row(videos, 9);
        View refresh = list.findViewById(R.id.refreshLayout);
        // All three events share one timestamp, and the finger moves from y=400 to y=100, an
        // upward drag of 300 px at the end of the list.
        long t = SystemClock.uptimeMillis();
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 400, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, 100, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, 100, 0));
        await(() -> videos.getAdapter().getItemCount() == 12);
    }

    @Test
    public void theFeedOpensAtTheChosenVideoPausesTheMusicAndLikes() {
        // Every media source reports a 20000 ms duration and no preparation delay, so the queued
        // song can play on the shadow player.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(20000, 0));
        PlayListManager music = MusicPlayerService.getPlayListManager(RuntimeEnvironment.getApplication());
        // Album 1's songs are fetched synchronously with blockingFirst and queued in the app's
        // music playlist.
        List<OceanSong> songs = com.valvovel.oceandaddy.api.net.RetrofitClient.getInstance().getApi().getAlbumIdSongLists(1).blockingFirst().getData();
        music.setPlayList(songs);
        music.play(songs.get(0));
        // The music must be playing after 500 ms of advanced time, so the pause checked below
        // really comes from opening the feed.
        advance(500);
        assertTrue(music.isPlaying());
        ParentingSixtySecondsActivity list = open();
        RecyclerView videos = list.findViewById(R.id.rv_list);
        await(() -> videos.getAdapter().getItemCount() == 2);
        // Clicking the second row's photo must open the feed at that video, which the tips text
        // confirms.
        row(videos, 1).findViewById(R.id.iv_photo).performClick();
        TikTokActivity feed = started(TikTokActivity.class);
        // Opening the feed pauses the music.
        assertFalse(music.isPlaying());
        View root = feed.getWindow().getDecorView();
        assertEquals("60秒：如何应对分离焦虑", text(root, R.id.tips));
        // The count is kept as text so the wait can spot any change; the new value must then be
        // exactly one higher, and one enjoy row must be stored.
        String before = text(root, R.id.give_thumbs_up_num);
        feed.findViewById(R.id.give_thumbs_up).performClick();
        await(() -> !before.equals(text(root, R.id.give_thumbs_up_num)));
        assertEquals(Integer.parseInt(before) + 1, Integer.parseInt(text(root, R.id.give_thumbs_up_num)));
        assertEquals(1, server.table("enjoys").size());
        feed.findViewById(R.id.forward_layout).performClick();
        // The forward control only shows a toast.
        assertEquals("开发中", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void swipingBackFromTheChosenVideoShowsTheFirst() {
        ParentingSixtySecondsActivity list = open();
        RecyclerView videos = list.findViewById(R.id.rv_list);
        await(() -> videos.getAdapter().getItemCount() == 2);
        row(videos, 1).findViewById(R.id.iv_photo).performClick();
        TikTokActivity feed = started(TikTokActivity.class);
        View root = feed.getWindow().getDecorView();
        assertEquals("60秒：如何应对分离焦虑", text(root, R.id.tips));
        ((RecyclerView) feed.findViewById(R.id.recycler_view)).smoothScrollToPosition(0);
        advance(2000);
        assertEquals("60秒：宝宝发烧怎么办", text(root, R.id.tips));
    }

    @Test
    public void aGuestsLikeAsksForTheLogin() {
        ParentingSixtySecondsActivity list = open();
        RecyclerView videos = list.findViewById(R.id.rv_list);
        await(() -> videos.getAdapter().getItemCount() == 2);
        // Logging out after the list has loaded means the feed is opened as a guest.
        logOut();
        row(videos, 0).findViewById(R.id.iv_photo).performClick();
        TikTokActivity feed = started(TikTokActivity.class);
        feed.findViewById(R.id.give_thumbs_up).performClick();
        // The like tap starts the login screen instead; idle() lets pending work finish, so the
        // empty enjoys table shows that no like was sent later either.
        Intent login = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainLoginActivity.class.getName(), login.getComponent().getClassName());
        idle();
        assertTrue(server.table("enjoys").isEmpty());
    }
}
