/*
 * Tests the per-type message list. It pages server messages ten at a time, newest first, and marks
 * local push records of the matching type as read. Taps on coupon and activity rows must open
 * their target screens. openList builds the ARouter route with a msgType extra. list forces a
 * measure and layout pass, and row relies on it to fetch a bound view holder by adapter position.
 * Messages are seeded with MessageCenterActivityTest.message.
 */
package com.valvovel.oceandaddy.messageCenter;

import static com.valvovel.oceandaddy.messageCenter.MessageCenterActivityTest.message;
import static com.valvovel.oceandaddy.setting.SettingActivityTest.lastScreen;
import static com.valvovel.oceandaddy.setting.SettingActivityTest.open;
import static com.valvovel.oceandaddy.setting.SettingActivityTest.text;
import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import com.alibaba.android.arouter.launcher.ARouter;
import com.valvovel.oceandaddy.R;
import com.valvovel.oceandaddy.dao.DBInterface;
import com.valvovel.oceandaddy.dao.entity.PushInfoMessage;
import com.valvovel.oceandaddy.testing.AppTest;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MessageCenterListActivityTest extends AppTest {

    private static MessageCenterListActivity openList(int msgType) {
        return open(ARouter.getInstance().build("/messageCenter/MessageCenterListActivity").withInt("msgType", msgType));
    }

    private static RecyclerView list(MessageCenterListActivity a) {
        RecyclerView list = a.findViewById(R.id.rv_list);
        // Without a measure and layout pass the RecyclerView has no children, and
        // findViewHolderForAdapterPosition would return null.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        return list;
    }

    private static View row(MessageCenterListActivity a, int position) {
        // A position outside the 800-pixel laid-out height has no holder, and this line then
        // throws a NullPointerException.
        return list(a).findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void messagesOfATypeArePagedAndMarkedRead() {
        login("13800000000");
        // Twelve messages dated 1 to 12 March is more than the first page of ten, so a second page
        // must load to show them all.
        for (int i = 1; i <= 12; i++) {
            message("u1", 2, 3, "{\"replyUserName\":\"乐乐爸爸\",\"replyContent\":\"回复" + i + "\"}", String.format("2024-03-%02d 08:00:00", i));
        }
        // A local push record whose JSON carries pushType 3, the push type of the interactive
        // messages; opening type 2 should set its status to 1.
        PushInfoMessage unread = new PushInfoMessage();
        unread.setMessage("{\"pushType\":3}");
        DBInterface.instance().insertOrUpdateUser(unread);

        MessageCenterListActivity messages = openList(2);
        assertEquals("互动消息", text(messages, R.id.toolbar_main_title));
        // Only the first page has arrived: 10 of the 12 messages.
        await(() -> messages.<RecyclerView>findViewById(R.id.rv_list).getAdapter().getItemCount() == 10);
        // Row 0 holds "回复12", the message with the latest pushTime, so the list is sorted newest
        // first.
        assertEquals("回复12", ((android.widget.TextView) row(messages, 0).findViewById(R.id.message_content)).getText().toString());
        assertEquals(1, DBInterface.instance().loadAllUsers().get(0).getStatus());

        // Scrolling far past the end triggers the next page, which adds the remaining two rows for
        // a total of 12.
        list(messages).scrollBy(0, 100000);
        await(() -> messages.<RecyclerView>findViewById(R.id.rv_list).getAdapter().getItemCount() == 12);
    }

    @Test
    public void eachKindOfMessageOpensItsTarget() {
        login("13800000000");
        message("u1", 3, 5, "{\"msgTitle\":\"礼券到账\",\"msgContent\":\"您获得了新人券\"}", "2024-03-02 11:30:00");
        MessageCenterListActivity coupons = openList(3);
        await(() -> coupons.<RecyclerView>findViewById(R.id.rv_list).getAdapter().getItemCount() == 1);
        assertEquals("您获得了新人券", ((android.widget.TextView) row(coupons, 0).findViewById(R.id.description)).getText().toString());
        // The click goes to gift_voucher_layout inside the row rather than the row itself; idle()
        // runs the posted navigation before lastScreen is read.
        row(coupons, 0).findViewById(R.id.gift_voucher_layout).performClick();
        idle();
        assertEquals("MyGiftCertificateActivity", lastScreen());

        // Type 1 gets one row although no type-1 message is seeded, so that row comes from data
        // the test does not add. A click on the whole row opens the web screen.
        MessageCenterListActivity activities = openList(1);
        await(() -> activities.<RecyclerView>findViewById(R.id.rv_list).getAdapter().getItemCount() == 1);
        assertEquals("新人礼包", ((android.widget.TextView) row(activities, 0).findViewById(R.id.title)).getText().toString());
        row(activities, 0).performClick();
        idle();
        assertEquals("WebViewActivity", lastScreen());
    }
}
