/*
 * Robolectric tests of the gift certificate screens. Rows in the fake server's couponHistory link
 * a user to a coupon, and each row carries a useStatus. The tests adjust the coupons table, open
 * MyGiftCertificateActivity through ARouter, and read each row's name and countdown text. The
 * toolbar's right title leads to HistoryVoucherActivity, whose pager holds used certificates on
 * page 0 and expired ones on page 1. Setup removes the history rows with ids above 1100, which are
 * the ones hold adds, so each test starts from the seeded rows alone.
 */
package com.valvovel.oceandaddy.myGiftCertificate;

import static com.valvovel.oceandaddy.radioStation.RadioStationTest.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.JsonObject;
import com.valvovel.oceandaddy.R;
import com.valvovel.oceandaddy.main.MainActivity;
import com.valvovel.oceandaddy.main.fragment.collegeFragment.view.adapter.ViewPagerAdapter;
import com.valvovel.oceandaddy.testing.AppTest;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Gift certificates: the unused ones with their countdown and "use now"; used and expired in the history. */
@RunWith(RobolectricTestRunner.class)
public class MyGiftCertificateTest extends AppTest {

    /**
     * Adds a history row for user "u1". A useStatus of 2 gets an earlier receive time and any
     * other status a later one, so the same coupon can appear as both expired and unexpired.
     */
    private static void hold(int id, int coupon, int useStatus) {
        JsonObject h = new JsonObject();
        h.addProperty("id", id);
        h.addProperty("userId", "u1");
        h.addProperty("couponId", coupon);
        h.addProperty("useStatus", useStatus);
        h.addProperty("receiveTime", useStatus == 2 ? "2020-01-01 10:00:00" : "2026-12-01 10:00:00");
        server.table("couponHistory").add(h);
    }

    @Before
    public void onlySeededCoupons() {
        // Ids up to 1100 belong to the seeded rows; anything above that was added by hold in an
        // earlier test.
        server.table("couponHistory").removeIf(h -> h.get("id").getAsInt() > 1100);
    }

    @Test
    public void unusedCouponsCountDownAndLeadToTheCourses() {
        login("13800000000");
        // the eight-tenths coupon ends in two days and a few hours
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // Fixes the zone at GMT+8 instead of the JVM default, so the written end time does not
        // depend on where the test runs.
        f.setTimeZone(TimeZone.getTimeZone("GMT+8"));
        // The offset is 2 × 86 400 000 + 3 × 3 600 000 = 183 600 000 ms, or 51 hours. The screen
        // is expected to show "2天", so the leftover hours are dropped.
        String end = f.format(new Date(System.currentTimeMillis() + 2 * 86_400_000L + 3 * 3_600_000L));
        server.table("coupons").stream().filter(c -> c.get("id").getAsInt() == 2).forEach(c -> c.addProperty("endTime", end));
        MyGiftCertificateActivity a = open(ARouter.getInstance().build("/myGiftCertificate/MyGiftCertificateActivity"));
        RecyclerView list = a.findViewById(R.id.recycle_view);
        // Only the user's two unused certificates are listed here.
        await(() -> count(list) == 2);
        assertEquals("语言启蒙专享券", text(row(list, 0), R.id.name));
        // Row 0 shows no countdown text, while row 1, the coupon whose end time was just set,
        // shows the whole days left.
        assertEquals("", text(row(list, 0), R.id.countdown));
        assertEquals("距离有效期剩余2天", text(row(list, 1), R.id.countdown));
        assertEquals("立即使用", text(row(list, 0), R.id.use_immediately));
        // Using a certificate opens the main screen with which=1; the default of 0 makes a missing
        // extra fail.
        click(row(list, 0), R.id.item);
        Intent main = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals(1, main.getIntExtra("which", 0));
    }

    @Test
    public void historyShowsUsedAndExpired() {
        login("13800000000");
        // a used coupon shows no validity left, even one valid for two days
        server.table("coupons").stream().filter(c -> c.get("id").getAsInt() == 1).forEach(c -> c.addProperty("days", 2));
        // Holds coupon 1 as used (status 1). Coupons 3 and 1 are held with status 2, which lands
        // them on the expired page, so that page ends with two rows.
        hold(1101, 1, 1);
        hold(1102, 3, 2);
        hold(1103, 1, 2);
        MyGiftCertificateActivity a = open(ARouter.getInstance().build("/myGiftCertificate/MyGiftCertificateActivity"));
        advance(1000);
        click(a.getWindow().getDecorView(), R.id.toolbar_right_title);
        // Builds the activity that the toolbar click launched.
        HistoryVoucherActivity history = started();
        ViewPager pager = history.findViewById(R.id.view_pager);
        ViewPagerAdapter pages = (ViewPagerAdapter) pager.getAdapter();
        RecyclerView used = pages.getItem(0).getView().findViewById(R.id.recycle_view);
        await(() -> count(used) == 1);
        assertEquals("新人立减券", text(row(used, 0), R.id.name));
        // The used row shows an empty countdown even though coupon 1 was just given two days of
        // validity.
        assertEquals("", text(row(used, 0), R.id.countdown));
        // The expired page is only shown, and filled, after the pager moves to it and the looper
        // runs.
        pager.setCurrentItem(1);
        idle();
        RecyclerView expired = pages.getItem(1).getView().findViewById(R.id.recycle_view);
        await(() -> count(expired) == 2);
    }

    /**
     * Coupon 4 uses timeType 1, a date range whose start and end have both passed. It is held
     * unused (status 0), yet it is listed under expired with an empty countdown.
     */
    @Test
    public void anExpiredDateRangeCouponShowsNoTimeLeft() {
        login("13800000000");
        JsonObject c = new JsonObject();
        c.addProperty("id", 4);
        c.addProperty("name", "年终限时券");
        c.addProperty("type", 1);
        c.addProperty("amount", 10);
        c.addProperty("discount", 0);
        c.addProperty("minPoint", 0);
        c.addProperty("useType", 0);
        c.addProperty("timeType", 1);
        c.addProperty("startTime", "2020-01-01 00:00:00");
        c.addProperty("endTime", "2020-12-31 23:59:59");
        server.table("coupons").add(c);
        hold(1104, 4, 0);
        MyGiftCertificateActivity a = open(ARouter.getInstance().build("/myGiftCertificate/MyGiftCertificateActivity"));
        advance(1000);
        click(a.getWindow().getDecorView(), R.id.toolbar_right_title);
        HistoryVoucherActivity history = started();
        ViewPager pager = history.findViewById(R.id.view_pager);
        pager.setCurrentItem(1);
        idle();
        RecyclerView expired = ((ViewPagerAdapter) pager.getAdapter()).getItem(1).getView().findViewById(R.id.recycle_view);
        await(() -> count(expired) == 1);
        assertEquals("年终限时券", text(row(expired, 0), R.id.name));
        assertEquals("", text(row(expired, 0), R.id.countdown));
    }
}
