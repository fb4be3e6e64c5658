/*
 * Robolectric tests of the favourites screen, one tab per kind. Each test adds "enjoys" rows for
 * the logged-in user to the fake server, opens MyFavoriteActivity at a tab, and then checks two
 * things: a select-mode delete reaches the server table, and a tap on the item that is left starts
 * the expected screen. Setup records the user id and clears that user's earlier enjoys, so each
 * test sees only what it likes. Teardown pauses any playback a tap may have started.
 * deleteSecondThenOpenFirst runs the shared flow with ids that differ per tab, while radio
 * stations and sixty-seconds have their own flows.
 */
package com.valvovel.oceandaddy.myFavorite;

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
import com.valvovel.oceandaddy.manager.ContactInfoManager;
import com.valvovel.oceandaddy.main.fragment.collegeFragment.view.adapter.ViewPagerAdapter;
import com.valvovel.oceandaddy.player.service.MusicPlayerService;
import com.valvovel.oceandaddy.radioStation.RadioStationPlayActivity;
import com.valvovel.oceandaddy.testing.AppTest;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** "我的喜欢", one tab each: the user's favourites listed, the selected deleted, an item opened (an off-shelf one says so). */
@RunWith(RobolectricTestRunner.class)
public class MyFavoriteTest extends AppTest {
    /**
     * The id of the logged-in user. like, liked and the cleanup in setup all scope enjoys rows by
     * this id.
     */
    private String uid;

    @Before
    public void loginClean() {
        uid = login("13800000000").getUserId();
        // Removes only this user's rows and keeps every other seeded favourite in place.
        server.table("enjoys").removeIf(e -> e.get("userId").getAsString().equals(uid));
    }

    @After
    public void stopPlaying() {
        MusicPlayerService.getPlayListManager(RuntimeEnvironment.getApplication()).pause();
    }

    /**
     * Appends one enjoys row per target, in the order given, with kind and targetId as passed.
     */
    private void like(String kind, int... targets) {
        for (int t : targets) {
            JsonObject e = new JsonObject();
            // The id is 100000 plus the current table size plus the target. For example, with 5
            // rows and target 2 it is 100007; the size grows by one with each row added.
            e.addProperty("id", 100000 + server.table("enjoys").size() + t);
            e.addProperty("kind", kind);
            e.addProperty("userId", uid);
            e.addProperty("targetId", t);
            // The day part is the table size plus one, so each added like gets a later time than
            // the one before. The format assumes a single digit, which holds while the table has
            // at most eight rows.
            e.addProperty("time", "2026-01-0" + (server.table("enjoys").size() + 1) + " 10:00:00");
            server.table("enjoys").add(e);
        }
    }

    /**
     * Reads the server table at call time, so it shows the state after the screen's delete request
     * has landed.
     */
    private List<JsonObject> liked(String kind) {
        return server.table("enjoys").stream().filter(e -> e.get("userId").getAsString().equals(uid) && e.get("kind").getAsString().equals(kind))
                .collect(Collectors.toList());
    }

    /**
     * Same pattern as the other tab helpers: a fresh activity on each call, the page switched, and
     * idle() run so the page's fragment has a view to return.
     */
    private static View tab(int index) {
        MyFavoriteActivity a = open(ARouter.getInstance().build("/myFavorite/MyFavoriteActivity"));
        ViewPager pager = a.findViewById(R.id.view_pager);
        pager.setCurrentItem(index);
        idle();
        return ((ViewPagerAdapter) pager.getAdapter()).getItem(index).getView();
    }

    /** Two favourites of kind listed under a title row; the second row is selected (a tap on selectId) and deleted; the first opens (a tap on openId). */
    private void deleteSecondThenOpenFirst(int index, String kind, int selectId, int openId, int[] targets) {
        like(kind, targets);
        View page = tab(index);
        RecyclerView list = page.findViewById(R.id.recycle_view);
        // Three rows: the title row plus the two favourites.
        await(() -> count(list) == 3);
        click(row(list, 0), R.id.my_down_delete);
        // With nothing marked, the delete button only shows the "select what to delete" toast and
        // removes nothing.
        click(page, R.id.delete_button);
        assertEquals("请选择删除的", ShadowToast.getTextOfLatestToast());
        // Row 2 is the second favourite under the title row.
        tap(row(list, 2), selectId);
        click(page, R.id.delete_button);
        // The delete goes to the server first, so the test waits for the list to reload to two
        // rows.
        await(() -> count(list) == 2);
        assertEquals(1, liked(kind).size());
        // Only targets[1] is left, which shows that the marked row 2 held targets[0].
        assertEquals(targets[1], liked(kind).get(0).get("targetId").getAsInt());
        // A second tap on the delete icon leaves select mode, so the next tap opens the item
        // instead of marking it.
        click(row(list, 0), R.id.my_down_delete);
        // a second tap within a second counts as one on some rows
        advance(1000);
        tap(row(list, 1), openId);
    }

    /**
     * Polls with peek, which leaves the intent in place, because a tap can start its screen only
     * after an async answer; the intent is then taken with get.
     */
    private static Intent nextStarted() {
        await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /**
     * Keeps only the simple class name by stripping everything up to the last dot, e.g.
     * "a.b.TikTokActivity" becomes "TikTokActivity".
     */
    private static String started() {
        return nextStarted().getComponent().getClassName().replaceAll(".*\\.", "");
    }

    @Test
    public void courses() {
        deleteSecondThenOpenFirst(0, "course", R.id.title, R.id.iv_photo, new int[] {1, 2});
        assertEquals("DetailNormalActivityPlayer", started());
    }

    @Test
    public void songs() {
        deleteSecondThenOpenFirst(1, "song", R.id.nursery_rhymes_name, R.id.nursery_rhymes_name, new int[] {1, 2});
        assertEquals("NurseryRhymesPlayerActivity", started());
    }

    @Test
    public void stories() {
        // Stories are stored with the "song" kind. Targets 5 and 6 land on tab 2 rather than tab
        // 1, so the target decides the tab.
        deleteSecondThenOpenFirst(2, "song", R.id.story_name, R.id.story_name, new int[] {5, 6});
        assertEquals("NurseryRhymesPlayerActivity", started());
    }

    /**
     * On the radio tab, a tap on a row's collected control removes that favourite at once, without
     * select mode. Removing row 0 leaves 301, so row 0 held 302. Row 0's cover then opens station
     * 301, which shows as subscribed.
     */
    @Test
    public void radioStationsAreUnlikedOneByOne() {
        like("mat", 301, 302);
        RecyclerView list = tab(3).findViewById(R.id.recycle_view);
        await(() -> count(list) == 2);
        click(row(list, 0), R.id.collected_layout);
        await(() -> count(list) == 1);
        assertEquals(301, liked("mat").get(0).get("targetId").getAsInt());
        click(row(list, 0), R.id.iv_radio_station_layout);
        Intent station = nextStarted();
        assertEquals(301, station.getIntExtra("parentId", 0));
        // Builds the station screen from the very intent the tab sent, so its parentId extra is
        // what the screen loads.
        RadioStationPlayActivity play = Robolectric.buildActivity(RadioStationPlayActivity.class, station).setup().get();
        assertEquals("已订阅", text(play, R.id.subscription));
        assertEquals("21人订阅", text(play, R.id.subscribe_num));   // 20 seeded, and this user's
    }

    @Test
    public void twoRadioStationsUnlikedOneAfterTheOtherBothGo() throws Exception {
        like("mat", 301, 302);
        RecyclerView list = tab(3).findViewById(R.id.recycle_view);
        await(() -> count(list) == 2);
        // Both row views are captured before any tap, so the second click reaches the original
        // second row even after the list reloads.
        View first = row(list, 0), second = row(list, 1);
        first.findViewById(R.id.collected_layout).performClick();
        while (liked("mat").size() != 1) Thread.sleep(10);
        Thread.sleep(300);   // the first answer is back before the second tap
        second.findViewById(R.id.collected_layout).performClick();
        // Both removals must reach the server, and the list must end empty.
        await(() -> liked("mat").isEmpty() && count(list) == 0);
    }

    @Test
    public void listeningBooks() {
        // in select mode the row (its select mark) selects; out of it the book's card opens the book
        deleteSecondThenOpenFirst(4, "mat", R.id.iv_curriculum_select, R.id.txt_book_name, new int[] {501, 502});
        assertEquals("ListenEveryPlayActivity", started());
    }

    @Test
    public void sixtySeconds() {
        // Sixty-seconds rows have no title row, so two favourites make two rows.
        like("mat", 601, 602);
        View page = tab(5);
        RecyclerView list = page.findViewById(R.id.recycle_view);
        await(() -> count(list) == 2);
        // On this tab, select mode is switched from the page-level delete control, not from a row.
        click(page, R.id.my_down_delete);
        click(row(list, 1), R.id.iv_photo);
        click(page, R.id.delete_button);
        await(() -> count(list) == 1);
        // Only 602 is left, so row 1 held 601.
        assertEquals(602, liked("mat").get(0).get("targetId").getAsInt());
        // out of select mode a tap hands the list to the video screen at that place
        click(page, R.id.my_down_delete);
        click(row(list, 0), R.id.iv_photo);
        // The tap hands the list over through ContactInfoManager's material parents, and the first
        // entry is the 602 item that was tapped.
        assertEquals(602, (int) ContactInfoManager.instance().getOceanMaterialParents().get(0).getMaterialId());
        assertEquals("TikTokActivity", started());
    }

    @Test
    public void articles() {
        deleteSecondThenOpenFirst(6, "article", R.id.silk_bag_name, R.id.iv_cover, new int[] {1, 2});
        assertEquals("OceanArticleWebViewActivity", started());
    }

    @Test
    public void knowledgeOffTheShelfSaysSo() {
        // Marks knowledge item 2 with status 2. The flow keeps targets[1], which is 2, so opening
        // the item that is left hits the off-shelf case.
        server.table("knowledge").stream().filter(k -> k.get("id").getAsInt() == 2).forEach(k -> k.addProperty("status", 2));
        // the tap on its title goes through the off-shelf mask to the row
        deleteSecondThenOpenFirst(7, "knowledge", R.id.silk_bag_name, R.id.silk_bag_name, new int[] {1, 2});
        assertEquals("已下架,无法浏览", ShadowToast.getTextOfLatestToast());
        // Puts status back to 1 so that later tests see item 2 as it was seeded.
        server.table("knowledge").stream().filter(k -> k.get("id").getAsInt() == 2).forEach(k -> k.addProperty("status", 1));
    }
}
