/*
 * Tests how MessageReceiver stores, notifies and acts on XG pushes, delivered as the push service
 * does, by a broadcast of ACTION_PUSH_MESSAGE with XG's extras. push builds the custom content the
 * server sends, and msg builds its inner message from key and value pairs. deliver broadcasts it
 * with a type of text, notification or clicked, then calls idle before the test checks anything.
 * stored looks up a saved message in the local database by its message text, and notifications
 * lists what the shadow NotificationManager holds. The tests cover interaction pushes, category
 * pushes and their tap, a tapped notification arriving again, a forced logout, and the
 * registration id reaching the server.
 */
package com.valvovel.oceandaddy.service;

import static com.valvovel.oceandaddy.setting.SettingActivityTest.lastScreen;
import static com.valvovel.oceandaddy.setting.SettingActivityTest.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.JsonObject;
import com.tencent.android.tpush.XGPushBaseReceiver;
import com.valvovel.oceandaddy.R;
import com.valvovel.oceandaddy.RetrofitClientFinal;
import com.valvovel.oceandaddy.dao.DBInterface;
import com.valvovel.oceandaddy.dao.entity.PushInfoMessage;
import com.valvovel.oceandaddy.login.MainLoginActivity;
import com.valvovel.oceandaddy.manager.LoginManager;
import com.valvovel.oceandaddy.messageCenter.MessageCenterListActivity;
import com.valvovel.oceandaddy.testing.AppTest;
import com.valvovel.oceandaddy.videoPlayer.DetailNormalActivityPlayer;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** XG pushes handed to MessageReceiver as the push service would, by broadcast. */
@RunWith(RobolectricTestRunner.class)
public class MessageReceiverTest extends AppTest {

    /** The custom content the server sends: the envelope {pushType, pushMsg} plus what a tap opens. */
    private static String push(int pushType, JsonObject msg) {
        JsonObject o = new JsonObject();
        o.addProperty("pushType", pushType);
        // pushMsg holds the inner message as a JSON string, not an object. For example, push(3,
        // msg("replyContent", "x")) gives {"pushType":3,"pushMsg":"{\"replyContent\":\"x\"}"}.
        o.addProperty("pushMsg", msg.toString());
        // Category pushes also carry categoryId and detail at the top level, copied from the inner
        // message. When detail is absent, msg.get returns null and Gson's add stores JSON null.
        if (msg.has("categoryId")) {
            o.add("categoryId", msg.get("categoryId"));
            o.add("detail", msg.get("detail"));
        }
        return o.toString();
    }

    private static JsonObject msg(String... kv) {
        JsonObject o = new JsonObject();
        // Keys and values alternate and all are strings, so msg("a","1","b","2") gives
        // {"a":"1","b":"2"}. An odd count throws ArrayIndexOutOfBoundsException at the last key.
        for (int i = 0; i < kv.length; i += 2) o.addProperty(kv[i], kv[i + 1]);
        return o;
    }

    private static void deliver(String type, String customContent, String activity) {
        Application app = RuntimeEnvironment.getApplication();
        // The message id, title and content are the same on every delivery, and only the type, the
        // custom content and the activity to open vary.
        app.sendBroadcast(new Intent(XGPushBaseReceiver.ACTION_PUSH_MESSAGE)
                .putExtra(XGPushBaseReceiver.EXTRA_TYPE, type)
                .putExtra(XGPushBaseReceiver.EXTRA_MSG_ID, 7L)
                .putExtra(XGPushBaseReceiver.EXTRA_TITLE, "海洋爸爸")
                .putExtra(XGPushBaseReceiver.EXTRA_CONTENT, "您有一条新消息")
                .putExtra(XGPushBaseReceiver.EXTRA_ACTIVITY, activity)
                .putExtra(XGPushBaseReceiver.EXTRA_CUSTOM_CONTENT, customContent));
        idle();
    }

    private static List<Notification> notifications() {
        // Every notification posted so far, as Robolectric's shadow NotificationManager records
        // them.
        return shadowOf((NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    private static PushInfoMessage stored(String message) {
        // Scans all stored push messages for one whose message equals the given text, and gives
        // null if none does, which the assertNull checks depend on.
        return DBInterface.instance().loadAllUsers().stream().filter(m -> message.equals(m.getMessage())).findFirst().orElse(null);
    }

    @Test
    public void interactionsAreStoredUnreadAndNotifiedOpeningTheMessageList() {
        login("13800000000");
        // Four interaction pushes of types 1, 21, 3 and 6, all delivered as text.
        deliver("text", push(1, msg("fromUserName", "豆豆妈妈")), null);
        deliver("text", push(21, msg("fromUserName", "乐乐爸爸", "likeContent", "宝宝真棒")), null);
        deliver("text", push(3, msg("replyUserName", "乐乐爸爸", "replyContent", "谢谢分享")), null);
        deliver("text", push(6, msg("msgTitle", "礼券到账", "msgContent", "您获得了新人券")), null);
        // Status 0 marks a stored message as unread. The like and reply rows keep their content
        // field as the message, while the type-6 row keeps the whole custom content string.
        assertEquals(0, stored("宝宝真棒").getStatus());
        assertEquals(0, stored("谢谢分享").getStatus());
        assertEquals(0, stored(push(6, msg("msgTitle", "礼券到账", "msgContent", "您获得了新人券"))).getStatus());

        List<Notification> shown = notifications();
        // Four pushes are expected to give three notifications.
        assertEquals(3, shown.size());
        // Exactly one notification has the type-1 push's fromUserName as its title.
        assertEquals(1, shown.stream().filter(n -> "豆豆妈妈".equals(n.extras.getString(Notification.EXTRA_TITLE))).count());
        // A stored row with an empty message, also unread, is expected as well.
        assertEquals(0, stored("").getStatus());
        // The reply notification's text is the replyContent and its title the replyUserName.
        Notification reply = shown.stream().filter(n -> "谢谢分享".equals(n.extras.getString(Notification.EXTRA_TEXT))).findFirst().get();
        assertEquals("乐乐爸爸", reply.extras.getString(Notification.EXTRA_TITLE));
        Intent open = shadowOf(reply.contentIntent).getSavedIntent();
        assertEquals(MessageCenterListActivity.class.getName(), open.getComponent().getClassName());
        // Its tap opens the message list with msgType 2.
        assertEquals(2, open.getIntExtra("msgType", 0));
    }

    @Test
    public void aCategoryNotificationIsShownAndItsTapOpensTheCategory() {
        login("13800000000");
        // of the category pushes only web pages (10) and coupons (11) are kept
        JsonObject coupon = msg("msgTitle", "礼券到账", "msgContent", "您获得了新人券");
        // Category 11 delivered as text is stored unread under its whole custom content.
        coupon.addProperty("categoryId", 11);
        deliver("text", push(99, coupon), null);
        assertEquals(0, stored(push(99, coupon)).getStatus());
        // The course push's detail is itself a JSON string carrying the course id.
        JsonObject course = msg("msgTitle", "新课上线", "msgContent", "0-3岁语言启蒙精讲", "detail", "{\"id\":2}");
        course.addProperty("categoryId", 7);
        String content = push(99, course);
        deliver("notification", content, MainLoginActivity.class.getName());
        // Category 7 delivered as a notification is not stored.
        assertNull(stored(content));
        Notification shown = notifications().get(0);
        // The notification text is the XG content extra that deliver sets, not the push's
        // msgContent.
        assertEquals("您有一条新消息", shown.extras.getString(Notification.EXTRA_TEXT));

        // the tap opens the sign-in screen named by the push, which goes on to the pushed course
        Intent tap = shadowOf(shown.contentIntent).getSavedIntent();
        // The saved tap intent is replayed into the login activity, and setup takes it through
        // create, start and resume.
        Robolectric.buildActivity(MainLoginActivity.class, tap).setup();
        ShadowDialog.getLatestDialog().findViewById(R.id.common_dialog_positive).performClick(); // first run: the agreement
        idle();
        // Once the agreement is accepted, the course player starts with the courseId 2 from the
        // push's detail.
        Intent player = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(DetailNormalActivityPlayer.class.getName(), player.getComponent().getClassName());
        assertEquals(2, player.getIntExtra("courseId", 0));
    }

    @Test
    public void aTappedNotificationIsNotHandledAgain() {
        login("13800000000");
        String content = push(3, msg("replyUserName", "乐乐爸爸", "replyContent", "谢谢分享"));
        // The same content arrives first as a shown notification and then as clicked.
        deliver("notification", content, MainLoginActivity.class.getName());
        deliver("clicked", content, MainLoginActivity.class.getName());
        // beside the push's own notification, one local one
        assertEquals(2, notifications().size());
    }

    @Test
    public void aReplacedDeviceIsLoggedOut() {
        login("13800000000");
        // A type-4 push logs the user out.
        deliver("text", push(4, msg("msg", "您的账号已在其他设备登录")), null);
        assertEquals("", RetrofitClientFinal.getToken());
        assertNull(LoginManager.instance().getLoginResult());
        // The token is emptied, the login result is cleared, and the login screen is the last one
        // opened, as lastScreen reports.
        assertEquals("MainLoginActivity", lastScreen());
    }

    @Test
    public void theRegistrationIdReachesTheServer() {
        login("13800000000");
        // the main screen's find tab registers with XG once logged in
        open(ARouter.getInstance().build("/main/MainActivity"));
        // The registration row reaches the server only after the main screen starts, so the test
        // waits for it.
        await(() -> !server.table("registrations").isEmpty());
        JsonObject saved = server.table("registrations").get(0);
        assertEquals("u1", saved.get("userId").getAsString());
        String token = RuntimeEnvironment.getApplication().getSharedPreferences("xg_push", Context.MODE_PRIVATE).getString("token", null);
        // The saved registration links user u1 to the token XG kept under token in the xg_push
        // shared preferences.
        assertEquals(token, saved.get("registrationId").getAsString());
    }
}
