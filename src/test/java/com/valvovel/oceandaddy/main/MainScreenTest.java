/*
 * Tests the main screen and its four tab pages as reached from the login screen, either as a guest
 * through the toolbar's right-hand text or by auto-login from credentials saved through
 * SharedPreferencesUtils. Before each test it resets the login state, the stored version name, the
 * play list and any leftover started intents, so each test sees only the screens it starts.
 * nextStarted keeps only started intents of the app's own package. assertRouted checks an ARouter
 * path against what was started, or against the not-found toast. row lays a list out in a 480 by
 * 8000 box so that rows beyond the small test window exist. Results are read from views, dialogs,
 * toasts and the server's tables.
 */
package com.valvovel.oceandaddy.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.util.List;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.JsonObject;
import com.tencent.android.tpush.XGPushBaseReceiver;
import com.valvovel.oceandaddy.R;
import com.valvovel.oceandaddy.RetrofitClientFinal;
import com.valvovel.oceandaddy.dao.DBInterface;
import com.valvovel.oceandaddy.dao.entity.PushInfoMessage;
import com.valvovel.oceandaddy.event.BabyEvent;
import com.valvovel.oceandaddy.login.MainLoginActivity;
import com.valvovel.oceandaddy.manager.LoginManager;
import com.valvovel.oceandaddy.manager.RxBus;
import com.valvovel.oceandaddy.api.net.RetrofitClient;
import com.valvovel.oceandaddy.player.activity.NurseryRhymesPlayerActivity;
import com.valvovel.oceandaddy.player.domain.OceanSong;
import com.valvovel.oceandaddy.player.service.MusicPlayerService;
import com.valvovel.oceandaddy.player.util.PackageUtil;
import com.valvovel.oceandaddy.testing.AppTest;
import com.valvovel.oceandaddy.util.SharedPreferencesUtils;
import com.valvovel.oceandaddy.widget.GiftVoucherDialog;
import com.valvovel.oceandaddy.widget.SimpleToolbar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The main screen, entered from the login screen (guest button or auto-login) against the stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest extends AppTest {

    @Before
    public void loggedOut() {
        // Resetting LoginManager and emptying the token leave no user, and saving an empty login
        // with type 0 gives the login screen nothing to log in with automatically.
        LoginManager.instance().reset();
        RetrofitClientFinal.setToken("");
        SharedPreferencesUtils.setLogin("", "", 0, app());
        // Records the installed version name in the version preferences, as an earlier run of this
        // version would have.
        app().getSharedPreferences("version", Context.MODE_PRIVATE).edit()
                .putString("version_name", PackageUtil.getVersionName(app())).commit();
        // Empties the play list so the small player carries no song over from another test.
        MusicPlayerService.getPlayListManager(app()).setPlayList(null);
        while (nextStarted() != null) ;
    }

    private static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    /** The next screen of the app started (permission requests skipped). */
    private static Intent nextStarted() {
        Intent i;
        do {
            i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        } while (i != null && (i.getComponent() == null || !i.getComponent().getPackageName().equals(app().getPackageName())));
        return i;
    }

    private static MainActivity open(Intent intent) {
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    /** The login screen, started by its route as the launcher starts it. */
    private static MainLoginActivity loginScreen() {
        ARouter.getInstance().build("/login/MainLoginActivity").navigation();
        Intent intent = nextStarted();
        assertEquals(MainLoginActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(MainLoginActivity.class, intent).setup().get();
    }

    /** Guest: the login screen's "随便逛逛". */
    private MainActivity asGuest() {
        MainLoginActivity login = loginScreen();
        SimpleToolbar bar = login.findViewById(R.id.title_tool_bar);
        // The right toolbar text is the guest entry: it finishes the login screen and starts the
        // main screen.
        bar.getmTxtRightTitle().performClick();
        assertTrue(login.isFinishing());
        return open(nextStarted());
    }

    /** Auto-login with the saved phone credentials, as after an earlier phone login. */
    private MainActivity asUser(String mobile) {
        // Saving the phone and password with type 3 makes the login screen log in by itself.
        SharedPreferencesUtils.setLogin(mobile, "123456", 3, app());
        MainLoginActivity login = loginScreen();
        // Waits for the asynchronous login to fill LoginManager before checking that the screen
        // finished.
        await(() -> LoginManager.instance().getLoginResult() != null);
        assertTrue(login.isFinishing());
        return open(nextStarted());
    }

    private static <T extends View> T find(View root, int id) {
        // Asserting non-null makes a missing view fail at the lookup rather than later as a
        // NullPointerException.
        T v = root.findViewById(id);
        assertNotNull(v);
        return v;
    }

    /** The screen the path leads to was started, or (its feature not built yet) the path was asked for. */
    private static void assertRouted(String path) {
        // Runs pending work first so that the navigation from a click has been recorded.
        idle();
        Intent started = nextStarted();
        Postcard postcard = ARouter.getInstance().build(path);
        try {
            // completion resolves the path to its destination class and throws when no route is
            // registered for it.
            LogisticsCenter.completion(postcard);
        } catch (RuntimeException lost) {
            // For an unregistered path, nothing may have started, and the toast names the path
            // after 找不到啊.
            assertNull(started);
            assertEquals("找不到啊" + path, ShadowToast.getTextOfLatestToast());
            return;
        }
        // For a registered path, the next app intent must target the route's destination class.
        assertEquals(postcard.getDestination().getName(), started.getComponent().getClassName());
    }

    /** Lays the list out tall enough to hold every row (the test window is small). */
    private static void layoutAll(View list) {
        // EXACTLY specs force a 480 by 8000 pixel size, so the RecyclerView binds rows far below
        // the small default window.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 8000);
    }

    /** The row of the given view type in the laid-out list. */
    private static View row(RecyclerView list, int viewType) {
        layoutAll(list);
        // Returns the first child whose holder has the given view type. View types are not adapter
        // positions, so row(list, 9) works even in a list of nine items.
        for (int i = 0; i < list.getChildCount(); i++)
            if (list.getChildViewHolder(list.getChildAt(i)).getItemViewType() == viewType) return list.getChildAt(i);
        throw new AssertionError("no row of type " + viewType);
    }

    @Test
    public void guestEntryOpensFindTab() {
        MainActivity main = asGuest();
        // The guest entry saves login type 4 and leaves no login result.
        assertEquals(4, SharedPreferencesUtils.getType(app()));
        assertNull(LoginManager.instance().getLoginResult());
        assertTrue(main.findViewById(R.id.tab_find).isSelected());
        RecyclerView list = find(main.findViewById(R.id.refreshLayout), R.id.recycle_view);
        // At least six find-tab rows load for a guest.
        await(() -> list.getAdapter().getItemCount() >= 6);
    }

    @Test
    public void recreatedMainScreenKeepsOneSetOfTabPages() {
        MainLoginActivity login = loginScreen();
        SimpleToolbar bar = login.findViewById(R.id.title_tool_bar);
        bar.getmTxtRightTitle().performClick();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, nextStarted()).setup();
        // recreate destroys and rebuilds the activity while the fragment manager restores the
        // earlier fragments, so exactly four pages in main_container means the new instance did
        // not add a second set.
        controller.recreate();
        idle();
        long pages = controller.get().getSupportFragmentManager().getFragments().stream()
                .filter(f -> f.getId() == R.id.main_container).count();
        assertEquals(4, pages);
    }

    @Test
    public void autoLoginWithSavedPhone() {
        MainActivity main = asUser("13800000000");
        assertEquals("u1", LoginManager.instance().getLoginResult().getUserId());
        assertEquals(LoginManager.instance().getLoginResult().getToken(), RetrofitClientFinal.getToken());
        assertTrue(main.findViewById(R.id.tab_find).isSelected());
        assertTrue(ShadowDialog.getShownDialogs().stream().noneMatch(d -> d instanceof GiftVoucherDialog)); // not a new user
        // the find tab registers the logged-in device for push; the token goes to the push receiver
        idle();
        // The push token is read from the xg_push preferences, and a broadcast carrying the same
        // token extra must have been sent.
        String token = app().getSharedPreferences("xg_push", Context.MODE_PRIVATE).getString("token", null);
        assertNotNull(token);
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
                .anyMatch(b -> token.equals(b.getStringExtra(XGPushBaseReceiver.EXTRA_TOKEN))));
    }

    @Test
    public void wrongSavedPasswordStaysOnLogin() {
        SharedPreferencesUtils.setLogin("13800000000", "bad", 3, app());
        MainLoginActivity login = loginScreen();
        View loginButton = find(login.getWindow().getDecorView(), R.id.login);
        await(() -> "登陆失败，密码错误".equals(ShadowToast.getTextOfLatestToast()));
        // After the failed auto-login the login button is usable again, and no screen was started.
        assertTrue(loginButton.isEnabled());
        assertNull(LoginManager.instance().getLoginResult());
        assertNull(nextStarted());
    }

    @Test
    public void findTabShelvesAndEntries() {
        MainActivity main = asGuest();
        RecyclerView list = find(main.findViewById(R.id.refreshLayout), R.id.recycle_view);
        // A guest gets nine rows, and the view types used below (2, 3, 4, 7 and 9) pick shelves
        // whatever their position.
        await(() -> list.getAdapter().getItemCount() == 9);
        // quick entries
        find(list, R.id.story).performClick();
        assertRouted("/story/StoryActivity");
        find(list, R.id.search_item).performClick();
        assertRouted("/search/SearchActivity");
        // listening books (category 5), parenting 60 s and topics/knowledge shelves from the stand-in
        await(() -> ((TextView) find(row(list, 2), R.id.books_title)).getText().length() > 0);
        assertEquals("每周一书：猜猜我有多爱你", ((TextView) find(row(list, 2), R.id.books_title)).getText().toString());
        // The parenting shelf shows two items from the server.
        assertEquals(2, ((RecyclerView) find(row(list, 3), R.id.rv_list)).getAdapter().getItemCount());
        assertTrue(((RecyclerView) find(row(list, 9), R.id.recycler1)).getAdapter().getItemCount() > 0);
        find(row(list, 3), R.id.more_layout).performClick();
        assertRouted("/parentingSixtySeconds/ParentingSixtySecondsActivity");
        // hot courses; "more" turns to the college tab
        View hot = row(list, 4);
        assertTrue(((RecyclerView) find(hot, R.id.rv_list)).getAdapter().getItemCount() > 0);
        find(hot, R.id.more_layout).performClick();
        idle();
        // The hot-courses "more" control switches tabs inside the same activity instead of
        // routing.
        assertTrue(main.findViewById(R.id.tab_college).isSelected());
        // no baby for a guest: the customized shelf offers to add one, which asks for a login first
        main.findViewById(R.id.tab_find).performClick();
        TextView toEvaluate = find(row(list, 7), R.id.to_evaluate);
        assertEquals("添加宝宝", toEvaluate.getText().toString());
        toEvaluate.performClick();
        // Adding a baby as a guest starts the login screen.
        Intent login = nextStarted();
        assertEquals(MainLoginActivity.class.getName(), login.getComponent().getClassName());
    }

    @Test
    @Config(qualifiers = "h4000dp") // every shelf on screen, as the frames lay them out
    public void theListeningBookCarouselStillSwipesDuringAPull() throws Exception {
        MainActivity main = asGuest();
        RecyclerView list = find(main.findViewById(R.id.refreshLayout), R.id.recycle_view);
        await(() -> list.getAdapter().getItemCount() == 9);
        await(() -> ((RecyclerView) find(row(list, 2), R.id.forecast_city_picker)).getAdapter().getItemCount() > 0);
        // SwipeRefreshLayout keeps its refresh listener in a private field, and reading it by
        // reflection lets the test start a refresh without a touch gesture.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        synchronized (server) { // the stand-in answers the pull only after this block
            ((SwipeRefreshLayout.OnRefreshListener) listener.get(main.findViewById(R.id.refreshLayout))).onRefresh();
            // Lets 100 ms of posted work run while the refresh answer is still held back.
            advance(100);
            ((RecyclerView) find(list, R.id.forecast_city_picker)).scrollBy(300, 0);
        }
    }

    @Test
    public void userWithoutBabyIsOfferedToAddOne() {
        // This user is expected to have no baby, so the customized shelf offers to add one.
        MainActivity main = asUser("13900000000");
        RecyclerView list = find(main.findViewById(R.id.refreshLayout), R.id.recycle_view);
        await(() -> list.getAdapter().getItemCount() >= 7);
        TextView toEvaluate = find(row(list, 7), R.id.to_evaluate);
        assertEquals("添加宝宝", toEvaluate.getText().toString());
        toEvaluate.performClick();
        assertRouted("/myBaby/AddBabyActivity");
        // The my tab shows baby_empty once its baby request returns none, and tapping it routes to
        // the same add-baby path.
        main.findViewById(R.id.tab_my).performClick();
        View empty = main.findViewById(R.id.baby_empty);
        await(() -> empty.getVisibility() == View.VISIBLE);
        empty.performClick();
        assertRouted("/myBaby/AddBabyActivity");
    }

    @Test
    public void homeBannerOpensSongAlbumByCategory() {
        MainActivity main = asGuest();
        RecyclerView list = find(main.findViewById(R.id.refreshLayout), R.id.recycle_view);
        // The layout is redone on each poll because the banner's pager gets its two pages only
        // after the carousel data arrives.
        await(() -> {
            layoutAll(list);
            ViewPager pager = (ViewPager) ((ViewGroup) list.findViewById(R.id.banner)).getChildAt(0);
            return pager.getAdapter() != null && pager.getAdapter().getCount() == 2 && pager.getChildCount() == 2;
        });
        ViewPager pager = (ViewPager) ((ViewGroup) list.findViewById(R.id.banner)).getChildAt(0);
        // the second carousel of area 1 is song album 3 (category 2): its album is looked up first
        pager.getChildAt(1).performClick();
        Intent[] started = new Intent[1];
        await(() -> (started[0] = nextStarted()) != null);
        Intent i = started[0];
        // The extras carry album id 3 and album type 2 from the banner's category.
        assertEquals(3, i.getIntExtra("songAlbumId", 0));
        assertEquals(2, i.getIntExtra("albumType", 0));
    }

    @Test
    public void findTabSwitchesTheCurrentBaby() {
        // Adds a second baby for user u1, so the switcher dialog lists two babies.
        JsonObject second = new JsonObject();
        second.addProperty("babyId", "b9");
        second.addProperty("userId", "u1");
        second.addProperty("babyName", "小海星");
        second.addProperty("birthDate", "2023-05-01");
        second.addProperty("gender", 2);
        server.table("babies").add(second);
        MainActivity main = asUser("13800000000");
        await(() -> LoginManager.instance().getOceanBabyList().size() == 2);
        RecyclerView list = find(main.findViewById(R.id.refreshLayout), R.id.recycle_view);
        await(() -> list.getAdapter().getItemCount() >= 7);
        TextView name = find(row(list, 7), R.id.baby_name);
        assertEquals("小海豚", name.getText().toString());
        ((View) name.getParent()).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        RecyclerView babies = find(dialog.getWindow().getDecorView(), R.id.recycle_view);
        layoutAll(babies);
        // Choosing the second entry, b9, updates the current baby locally and in the first user
        // row on the server, closes the dialog and renames the shelf.
        babies.getChildAt(1).performClick();
        await(() -> "b9".equals(LoginManager.instance().getLoginResult().getCurrentBaby().getBabyId()));
        assertEquals("b9", server.table("users").get(0).get("currentBabyId").getAsString());
        assertTrue(!dialog.isShowing());
        assertEquals("小海星", ((TextView) find(row(list, 7), R.id.baby_name)).getText().toString());
    }

    @Test
    public void collegeTab() {
        // The extra which = 1 opens the main screen on the college tab instead of the find tab.
        Intent intent = new Intent(app(), MainActivity.class).putExtra("which", 1);
        MainActivity main = open(intent);
        assertTrue(main.findViewById(R.id.tab_college).isSelected());
        ViewPager pager = find(main.getWindow().getDecorView(), R.id.view_pager);
        // The two pages are the baby college and the parents college.
        assertEquals(2, pager.getAdapter().getCount());
        // baby college: banner, the 8 ability tiles, courses of academy 1 from the stand-in
        View baby = pager.getChildAt(0);
        RecyclerView list = find(baby, R.id.recycle_view);
        await(() -> ((RecyclerView) find(row(list, 4), R.id.rv_list)).getAdapter().getItemCount() > 0);
        // parents college: academy 2's courses
        RecyclerView parents = find(pager.getChildAt(1), R.id.recycle_view);
        await(() -> parents.getAdapter().getItemCount() > 1
                && ((RecyclerView) find(row(parents, 2), R.id.rv_list)).getAdapter().getItemCount() > 0);
        RecyclerView courses = find(row(parents, 2), R.id.rv_list);
        assertTrue(courses.isShown());
        find(courses.getChildAt(0), R.id.item).performClick();
        assertRouted("/videoPlayer/DetailNormalActivityPlayer");
        find(list, R.id.language_competence).performClick();
        assertRouted("/college/CollegeSelectActivity");
        find(main.getWindow().getDecorView(), R.id.college_search).performClick();
        assertRouted("/search/SearchActivity");
        // purchased courses need a login: a guest is sent to the login screen
        find(main.getWindow().getDecorView(), R.id.college_purchased).performClick();
        Intent login = nextStarted();
        assertEquals(MainLoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals(1, login.getIntExtra("loginType", 0));
    }

    @Test
    public void myTabShowsProfileBabiesAndUnreadMark() {
        MainActivity main = asUser("13800000000");
        main.findViewById(R.id.tab_my).performClick();
        idle();
        View my = main.findViewById(R.id.login_layout).getRootView();
        assertEquals("海洋妈妈", ((TextView) find(my, R.id.name)).getText().toString());
        RecyclerView babies = find(my, R.id.baby_info_layout).findViewById(R.id.recycle_view);
        // The expected baby count comes from the server table rather than a fixed number, so it
        // follows the data.
        long own = server.table("babies").stream().filter(b -> "u1".equals(b.get("userId").getAsString())).count();
        await(() -> babies.getAdapter().getItemCount() == own);
        assertEquals(View.GONE, find(my, R.id.message_origin_shape).getVisibility());
        // A stored push message followed by a type 6 BabyEvent on RxBus makes the my tab show its
        // unread dot.
        DBInterface.instance().insertOrUpdateUser(new PushInfoMessage(null, "新消息", 0));
        BabyEvent event = new BabyEvent();
        event.setType(6);
        RxBus.getInstance().send(event);
        idle();
        assertEquals(View.VISIBLE, find(my, R.id.message_origin_shape).getVisibility());
        find(my, R.id.setting).performClick();
        assertRouted("/setting/SettingActivity");
        find(my, R.id.baby_more_layout).performClick();
        assertRouted("/myBaby/MyBaByActivity");
        // babies must be laid out before it has a first child to tap.
        layoutAll(babies);
        babies.getChildAt(0).performClick();
        assertRouted("/myBaby/ModifyBabyActivity");
    }

    @Test
    public void shoppingTabShowsItsPage() {
        MainActivity main = asGuest();
        main.findViewById(R.id.tab_shopping).performClick();
        idle();
        assertTrue(main.findViewById(R.id.tab_shopping).isSelected());
        // Fragment index 2 is the shopping page, which shows only a coming-soon text.
        View page = main.getSupportFragmentManager().getFragments().get(2).getView();
        assertEquals(View.VISIBLE, page.getVisibility());
        assertEquals("商城即将上线，敬请期待", ((TextView) ((ViewGroup) page).getChildAt(0)).getText().toString());
    }

    @Test
    public void newUserReceivesTheCouponsOnce() {
        // Marks the second user as new and not yet joined (isJoinNewUserAct 2), which is expected
        // to bring up the gift dialog after login.
        JsonObject u2 = server.table("users").get(1);
        u2.addProperty("isNewUser", 1);
        u2.addProperty("isJoinNewUserAct", 2);
        asUser("13900000000");
        // Waits for a shown dialog that has the receive button, since other dialogs may appear
        // first.
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.gift_voucher_receive) != null);
        Dialog gift = ShadowDialog.getLatestDialog();
        find(gift.getWindow().getDecorView(), R.id.gift_voucher_receive).performClick();
        // Tapping receive on the gift dialog opens a second dialog that lists the two coupons.
        Dialog list = ShadowDialog.getLatestDialog();
        assertTrue(list != gift && list.isShowing());
        assertEquals("恭喜您获得2张礼劵", ((TextView) find(list.getWindow().getDecorView(), R.id.gift_voucher_title)).getText().toString());
        RecyclerView coupons = find(list.getWindow().getDecorView(), R.id.rv_list);
        layoutAll(coupons);
        // 课程八折券 runs until 2099: no countdown
        assertEquals("", ((TextView) find(coupons.getChildAt(1), R.id.countdown)).getText().toString());
        find(list.getWindow().getDecorView(), R.id.gift_voucher_receive).performClick();
        await(() -> !list.isShowing());
        assertEquals("领取成功", ShadowToast.getTextOfLatestToast());
        // Receiving writes one couponHistory row per coupon for u2 and sets isJoinNewUserAct to 1
        // locally.
        assertEquals(2, server.table("couponHistory").stream().filter(h -> "u2".equals(h.get("userId").getAsString())).count());
        assertEquals(1, LoginManager.instance().getLoginResult().getIsJoinNewUserAct());
    }

    @Test
    public void miniPlayerShowsTheQueuedSongAndOpensThePlayer() {
        // Fetches album 3's songs synchronously through the API before any screen exists, then
        // queues them and plays the first.
        List<OceanSong> songs = RetrofitClient.getInstance().getApi().getAlbumIdSongLists(3).blockingFirst().getData();
        MusicPlayerService.getPlayListManager(app()).setPlayList(songs);
        MusicPlayerService.getPlayListManager(app()).play(songs.get(0));
        // Set before the main screen opens, and the test expects the small player to be visible
        // with the queued song.
        RetrofitClientFinal.setShowSuspensionName(2);
        MainActivity main = open(new Intent(app(), MainActivity.class));
        assertEquals(View.VISIBLE, main.findViewById(R.id.ll_play_small_container).getVisibility());
        assertEquals(songs.get(0).getName(), ((TextView) main.findViewById(R.id.tv_title_small_controller)).getText().toString());
        main.findViewById(R.id.small_controller_layout).performClick();
        Intent player = nextStarted();
        assertEquals(NurseryRhymesPlayerActivity.class.getName(), player.getComponent().getClassName());
        // The player intent carries the playing song's id as currentSongId.
        assertEquals(songs.get(0).getId(), player.getIntExtra("currentSongId", 0));
    }
}
