/*
 * Checks that the message center screen shows, for each message type, the newest message of the
 * logged-in user. It also checks that messages filed under another userId are left out. The static
 * message helper appends a row to the server's "messages" table, and the list test in this package
 * reuses it. The test logs in, seeds rows, opens the screen through ARouter and waits for the
 * asynchronous load before it reads any text.
 */
package com.valvovel.oceandaddy.messageCenter;

import static com.valvovel.oceandaddy.setting.SettingActivityTest.open;
import static com.valvovel.oceandaddy.setting.SettingActivityTest.text;
import static org.junit.Assert.assertEquals;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.JsonObject;
import com.valvovel.oceandaddy.R;
import com.valvovel.oceandaddy.testing.AppTest;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MessageCenterActivityTest extends AppTest {

    /** A message the stand-in keeps for a user, as its own flows store them. */
    public static void message(String userId, int msgType, int pushType, String pushContent, String pushTime) {
        JsonObject m = new JsonObject();
        // Ids come from the table size plus 900, so the first row gets 900 and the next 901; they
        // stay unique only while rows are appended and never removed.
        m.addProperty("id", server.table("messages").size() + 900);
        m.addProperty("userId", userId);
        m.addProperty("msgType", msgType);
        m.addProperty("pushType", pushType);
        m.addProperty("pushContent", pushContent);
        m.addProperty("pushTime", pushTime);
        server.table("messages").add(m);
    }

    @Test
    public void eachTypeShowsItsLatestMessage() {
        login("13800000000");
        message("u1", 3, 5, "{\"msgTitle\":\"礼券到账\",\"msgContent\":\"您获得了满减券\"}", "2024-03-01 10:00:00");
        message("u1", 3, 5, "{\"msgTitle\":\"礼券到账\",\"msgContent\":\"您获得了新人券\"}", "2024-03-02 11:30:00");
        message("u1", 2, 3, "{\"replyUserName\":\"乐乐爸爸\",\"replyContent\":\"谢谢分享\"}", "2024-03-03 08:15:00");
        // This row is later than every u1 row, so finding the u1 reply in the interactive slot
        // shows that rows of another userId are skipped.
        message("u2", 2, 3, "{\"replyContent\":\"别人的消息\"}", "2024-03-04 08:15:00");
        MessageCenterActivity center = open(ARouter.getInstance().build("/messageCenter/MessageCenterActivity"));
        // The screen fills its texts after a load, so the assertions wait until the interactive
        // text is no longer empty.
        await(() -> !text(center, R.id.interactive_message).isEmpty());
        // No type-1 message is seeded here, so this expected title comes from data the test does
        // not add.
        assertEquals("新人礼包", text(center, R.id.activities));
        assertEquals("您获得了新人券", text(center, R.id.gift_certificate_notification));
        // The seconds are dropped on screen: "2024-03-02 11:30:00" is shown as "2024-03-02 11:30".
        assertEquals("2024-03-02 11:30", text(center, R.id.gift_certificate_notification_time));
        assertEquals("谢谢分享", text(center, R.id.interactive_message));
        assertEquals("2024-03-03 08:15", text(center, R.id.interactive_message_time));
    }
}
