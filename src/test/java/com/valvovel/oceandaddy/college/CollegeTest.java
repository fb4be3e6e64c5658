/*
 * Robolectric tests that walk the course purchase screens the way a user would: open a course, go
 * on to the cashier, pick a coupon or payment option, confirm, then follow the result, order and
 * learning screens. Checks read the screens and the rows held by the inherited server field. Some
 * tests add or edit those rows directly to create states the app only reads. The private helpers
 * below wrap steps that several tests repeat.
 */
package com.valvovel.oceandaddy.college;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupWindow;
import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.JsonObject;
import com.valvovel.oceandaddy.R;
import com.valvovel.oceandaddy.event.PayEvent;
import com.valvovel.oceandaddy.manager.RxBus;
import com.valvovel.oceandaddy.membershipDiscount.MembershipDiscountActivity;
import com.valvovel.oceandaddy.myGiftCertificate.view.fragment.PurchaseCourseCouponFragment;
import com.valvovel.oceandaddy.videoPlayer.CourseTest;
import com.valvovel.oceandaddy.videoPlayer.DetailNormalActivityPlayer;
import com.valvovel.oceandaddy.videoPlayer.video.LandLayoutVideo;
import com.valvovel.oceandaddy.widget.CouponDialog;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CollegeTest extends CourseTest {

    /**
     * Waits until the course name has text so the membership click lands on a loaded page, then
     * returns the CashierActivity that click starts.
     */
    private static CashierActivity cashier(int courseId) {
        DetailNormalActivityPlayer player = openCourse(courseId);
        await(() -> text(player, R.id.name).length() > 0);
        player.findViewById(R.id.membership_layout).performClick();
        return started(CashierActivity.class);
    }

    /** Lets an answer already sent by the stand-in reach the screen. */
    private static void settle() {
        // Five rounds of a 100 ms sleep, about half a second, let other threads deliver, and
        // idle() after each round runs what they posted to the main thread. An interrupt fails the
        // test.
        for (int i = 0; i < 5; i++) {
            try { Thread.sleep(100); } catch (InterruptedException e) { throw new AssertionError(e); }
            idle();
        }
    }

    /**
     * Assumes there is at least one order, since with an empty table get(-1) throws.
     */
    private static JsonObject lastOrder() {
        return server.table("orders").get(server.table("orders").size() - 1);
    }

    /**
     * After a coupon is applied, a failed payment must leave an unpaid order that carries the
     * discount, with the cashier still open.
     */
    @Test
    public void theCashierOrdersWithACouponAndAlipayLeavesItUnpaid() {
        login("13800000000");
        CashierActivity cashier = cashier(2);
        assertEquals("0-3岁语言启蒙精讲", text(cashier, R.id.course_name));
        assertEquals("99.0", text(cashier, R.id.price_number));
        cashier.findViewById(R.id.coupon_layout).performClick();
        idle();
        CouponDialog coupons = (CouponDialog) cashier.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof CouponDialog).findFirst().get();
        Fragment usable = coupons.getChildFragmentManager().getFragments().stream()
                .filter(f -> f instanceof PurchaseCourseCouponFragment).findFirst().get();
        RecyclerView list = usable.getView().findViewById(R.id.recycle_view);
        await(() -> list.getAdapter().getItemCount() == 2);
        // Measuring and laying out the list creates its item views; without this there may be no
        // view at position 0 to click.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 2000);
        list.getLayoutManager().findViewByPosition(0).performClick();   // 语言启蒙专享券: 30 off
        coupons.getView().findViewById(R.id.determine).performClick();
        // 99.0 less the 30 coupon gives the 69.00 shown here and saved as payAmount.
        assertEquals("-30.00", text(cashier, R.id.coupon_name));
        assertEquals("69.00", text(cashier, R.id.price_number));
        cashier.findViewById(R.id.confirm_payment).performClick();
        await(() -> "支付失败".equals(toast()));
        JsonObject order = lastOrder();
        assertEquals(0, order.get("payStatus").getAsInt());
        // The order records which coupon was chosen.
        assertEquals(1002, order.get("couponHistoryId").getAsInt());
        assertEquals(69.0, order.get("payAmount").getAsDouble(), 0.001);
        assertTrue(!cashier.isFinishing());
        // A result of 2 means the purchase bar is still shown, so the unpaid order did not unlock
        // the course.
        assertEquals(2, coursePurchased(2));
    }

    /** The course as the stand-in now tells the user (1 bought, 2 not). */
    private static int coursePurchased(int courseId) {
        DetailNormalActivityPlayer player = openCourse(courseId);
        await(() -> text(player, R.id.name).length() > 0);
        // Opens a fresh player screen and waits for it to load before reading the bar's
        // visibility.
        return player.findViewById(R.id.bottom_layout).getVisibility() == View.VISIBLE ? 2 : 1;
    }

    @Test
    public void wechatPayWithoutTheAppLeavesTheOrderUnpaid() {
        login("13800000000");
        CashierActivity cashier = cashier(5);
        cashier.findViewById(R.id.wechat_layout).performClick();
        // Counting orders before the click lets the wait below detect exactly one new row.
        int before = server.table("orders").size();
        cashier.findViewById(R.id.confirm_payment).performClick();
        await(() -> server.table("orders").size() == before + 1);
        idle();
        // The WeChat option is stored as payType 2. With payStatus 0 and no screen started, the
        // order stays unpaid and the cashier stays where it is.
        assertEquals(2, lastOrder().get("payType").getAsInt());
        assertEquals(0, lastOrder().get("payStatus").getAsInt());
        assertNull(shadowOf(cashier).getNextStartedActivity());
    }

    @Test
    public void thePaymentResultLeadsToLearningAndToTheOrders() {
        login("13900000000");
        CashierActivity cashier = cashier(3);
        cashier.findViewById(R.id.wechat_layout).performClick();
        int before = server.table("orders").size();
        cashier.findViewById(R.id.confirm_payment).performClick();
        await(() -> server.table("orders").size() == before + 1);
        // Lets the cashier handle the order reply before the payment event is posted.
        settle();
        RxBus.getInstance().send(new PayEvent());   // what WeChat's result screen would post
        PaymentDetailsActivity result = started(PaymentDetailsActivity.class);
        assertEquals("科学育儿：辅食添加全攻略", text(result, R.id.commodity_name));
        assertEquals("¥49.90", text(result, R.id.consumption_amount));
        assertEquals("微信", text(result, R.id.payment_method));
        result.findViewById(R.id.view_order).performClick();
        // This is checked through the application shadow's next started activity rather than
        // through started().
        assertEquals(MyOrderActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        result.findViewById(R.id.learn_immediately).performClick();
        DetailNormalActivityPlayer player = started(DetailNormalActivityPlayer.class);
        await(() -> text(player, R.id.name).length() > 0);
        // Posting the event changes no row, so the course still shows the purchase bar.
        assertEquals(View.VISIBLE, player.findViewById(R.id.bottom_layout).getVisibility()); // still not bought
    }

    @Test
    public void myOrdersListThePaidOnesAndOpenTheirDetail() {
        login("13900000000");
        CashierActivity cashier = cashier(2);
        // No payment option is clicked, so the order keeps the cashier's default, which the detail
        // screen later shows as Alipay.
        cashier.findViewById(R.id.confirm_payment).performClick();
        await(() -> "支付失败".equals(toast()));
        JsonObject order = lastOrder();
        // The edit is made to the stored row itself, so the order list that loads next sees the
        // order as paid.
        order.addProperty("payStatus", 1);   // a payment notice, which no stand-in sends
        order.addProperty("payTime", "2024-06-01 10:00:00");
        ARouter.getInstance().build("/college/MyOrderActivity").navigation();
        MyOrderActivity orders = started(MyOrderActivity.class);
        advance(400);
        await(() -> ((RecyclerView) orders.findViewById(R.id.rv_list)).getAdapter().getItemCount() == 1);
        View row = row(orders, R.id.rv_list, 0);
        // Rows show the order number after a fixed prefix, checked against the stored orderSn.
        assertEquals("订单号: " + order.get("orderSn").getAsString(), text(row, R.id.title));
        assertEquals("已付款", text(row, R.id.status));
        row.performClick();
        OrderDetailsActivity detail = started(OrderDetailsActivity.class);
        assertEquals(order.get("orderSn").getAsString(), text(detail, R.id.order_number));
        assertEquals("待发货", text(detail, R.id.order_status));
        assertEquals("支付宝", text(detail, R.id.payment_method));
    }

    @Test
    public void purchasedCoursesResumeTheLastChapter() {
        // Seeds one learning row and one progress row for course 1, at chapter 12 with 180 of 360
        // played.
        String me = login("13900000000").getUserId();
        JsonObject learning = new JsonObject();
        learning.addProperty("id", 7001);
        learning.addProperty("userId", me);
        learning.addProperty("courseId", 1);
        learning.addProperty("createTime", "2024-06-01 09:00:00");
        server.table("learning").add(learning);
        JsonObject progress = new JsonObject();
        progress.addProperty("userId", me);
        progress.addProperty("chapterId", 12);
        progress.addProperty("courseId", 1);
        progress.addProperty("playLen", 180);
        progress.addProperty("totalLen", 360);
        progress.addProperty("time", "2024-06-01 10:00:00");
        server.table("progress").add(progress);
        ARouter.getInstance().build("/college/PurchasedCoursesActivity").navigation();
        PurchasedCoursesActivity courses = started(PurchasedCoursesActivity.class);
        advance(400);
        RecyclerView list = courses.findViewById(R.id.rv_list);
        await(() -> list.getAdapter().getItemCount() > 0);
        View row = null;
        // The loop has no bound; it ends only when a row with the wanted course name turns up.
        for (int i = 0; row == null; i++) if ("宝宝睡前好习惯养成课".equals(text(row(courses, R.id.rv_list, i), R.id.name))) row = row(courses, R.id.rv_list, i);
        assertEquals("上次学到:睡前故事怎么讲", text(row, R.id.progressbar));
        row.performClick();
        DetailNormalActivityPlayer player = started(DetailNormalActivityPlayer.class);
        LandLayoutVideo video = player.findViewById(R.id.detail_player);
        await(() -> video.getCurrentState() == GSYVideoPlayer.CURRENT_STATE_PLAYING);
        // The player opened on the chapter taken from the progress row.
        assertEquals(12, player.getOceanCourseChapter().getId());
        video.setProgressAndTime(1, 0, 3600, 360000);   // the first position after the seek to 50%
        close(player);
        // Waits until the stored progress row's playLen changes from the seeded 180.
        await(() -> progress.get("playLen").getAsInt() != 180);
        assertEquals(183, progress.get("playLen").getAsInt());
    }

    @Test
    public void collegeSelectFiltersByAgeAndPrice() {
        // Opens the selection screen with type 2, which at first lists two courses.
        ARouter.getInstance().build("/college/CollegeSelectActivity").withInt("type", 2).navigation();
        CollegeSelectActivity select = started(CollegeSelectActivity.class);
        RecyclerView list = select.findViewById(R.id.rv_list);
        advance(400);
        await(() -> list.getAdapter().getItemCount() == 2);
        select.findViewById(R.id.filter_layout).performClick();
        PopupWindow filter = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        View panel = filter.getContentView();
        panel.findViewById(R.id.paid).performClick();
        RecyclerView ages = panel.findViewById(R.id.age_list);
        ages.measure(0, 0);
        ages.layout(0, 0, 2000, 200);
        // Lays out the age list so its sixth label exists, then picks that label along with the
        // paid option.
        ages.getLayoutManager().findViewByPosition(5).findViewById(R.id.label).performClick();
        panel.findViewById(R.id.determine).performClick();
        advance(400);
        await(() -> list.getAdapter().getItemCount() == 1);
        // Checks the table, not the screen: the category 2 course whose age range covers 5 has id
        // 5.
        assertEquals(5, server.table("courses").stream().filter(c -> c.get("categoryId").getAsInt() == 2
                && c.get("ageBegin").getAsInt() <= 5 && 5 <= c.get("ageEnd").getAsInt()).findFirst().get().get("id").getAsInt());
        select.findViewById(R.id.filter_layout).performClick();
        // Each click opens a new filter popup, so every lookup takes the latest window. Choosing
        // free then leaves no match and shows the state layout.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.free).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.determine).performClick();
        advance(400);
        await(() -> select.findViewById(R.id.state_product_layout).getVisibility() == View.VISIBLE && list.getAdapter().getItemCount() == 0);
    }

    @Test
    public void membershipDiscountListsTheVipCourses() {
        ARouter.getInstance().build("/membershipDiscount/MembershipDiscountActivity").navigation();
        MembershipDiscountActivity vip = started(MembershipDiscountActivity.class);
        // Rows 1 and 2 of the outer list each hold their own inner list, and each inner list has
        // one course once loaded.
        RecyclerView baby = row(vip, R.id.recycle_view, 1).findViewById(R.id.rv_list);
        RecyclerView parents = row(vip, R.id.recycle_view, 2).findViewById(R.id.rv_list);
        await(() -> baby.getAdapter().getItemCount() == 1 && parents.getAdapter().getItemCount() == 1);
    }

    @Test
    public void theCommentSharingCardOpens() {
        // The activity is built directly with no intent extras, and the close button finishes it.
        CommentSharingActivity card = Robolectric.buildActivity(CommentSharingActivity.class).setup().get();
        assertEquals("乐乐", text(card, R.id.name));
        card.findViewById(R.id.radio_station_close).performClick();
        assertTrue(card.isFinishing());
    }
}
