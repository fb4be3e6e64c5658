/*
 * Drives MyReceiver by sending JPush-style broadcasts through the Robolectric application, then
 * checks what they change: the local database, the login state, started activities and toasts.
 * Each test logs in first through AppTest. It then sends broadcasts with jpush, which idles
 * afterwards so the receiver's work is done before the assertions run.
 */
package com.valvovel.oceandaddy.service;

import static com.valvovel.oceandaddy.setting.SettingActivityTest.lastScreen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import com.valvovel.oceandaddy.RetrofitClientFinal;
import com.valvovel.oceandaddy.dao.DBInterface;
import com.valvovel.oceandaddy.dao.entity.PushInfoMessage;
import com.valvovel.oceandaddy.main.MainActivity;
import com.valvovel.oceandaddy.manager.LoginManager;
import com.valvovel.oceandaddy.testing.AppTest;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** JPush broadcasts handed to MyReceiver as the JPush service would. */
@RunWith(RobolectricTestRunner.class)
public class MyReceiverTest extends AppTest {

    private static void jpush(String action, String key, String value) {
        Application app = RuntimeEnvironment.getApplication();
        app.sendBroadcast(new Intent(action).addCategory(app.getPackageName()).putExtra(key, value));
        // Runs the pending broadcast delivery, so the receiver's effects are in place when jpush
        // returns.
        idle();
    }

    @Test
    public void customMessagesAreStoredAndANotificationOpensTheMainScreen() {
        login("13800000000");
        // With pushType 6, pushMsg carries a JSON string nested inside the message, and that inner
        // string is expected to be stored unchanged.
        jpush("cn.jpush.android.intent.MESSAGE_RECEIVED", "cn.jpush.android.MESSAGE",
                "{\"pushType\":6,\"pushMsg\":\"{\\\"msgTitle\\\":\\\"礼券到账\\\"}\"}");
        // get(0) relies on the table being empty before this push, so the first row is the one
        // just stored.
        PushInfoMessage stored = DBInterface.instance().loadAllUsers().get(0);
        assertEquals("{\"msgTitle\":\"礼券到账\"}", stored.getMessage());
        // A newly stored push is expected to have status 0.
        assertEquals(0, stored.getStatus());

        jpush("cn.jpush.android.intent.NOTIFICATION_OPENED", "cn.jpush.android.EXTRA", "{\"id\":1}");
        Intent main = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals("{\"id\":1}", main.getStringExtra("cn.jpush.android.EXTRA"));
        // getFlags is compared for equality, so exactly these two flags must be set and no others.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP, main.getFlags());
    }

    @Test
    public void aDisconnectPushLogsOutAndALostNetworkIsTold() {
        login("13800000000");
        // pushType 4 is expected to clear the token and the login, open the login screen and toast
        // the inner msg text.
        jpush("cn.jpush.android.intent.MESSAGE_RECEIVED", "cn.jpush.android.MESSAGE",
                "{\"pushType\":4,\"pushMsg\":\"{\\\"msg\\\":\\\"您的账号已在其他设备登录\\\"}\"}");
        assertEquals("", RetrofitClientFinal.getToken());
        assertNull(LoginManager.instance().getLoginResult());
        assertEquals("MainLoginActivity", lastScreen());
        assertEquals(true, ShadowToast.showedToast("您的账号已在其他设备登录"));

        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, a CONNECTION broadcast must lead to the network-lost toast; the
        // extra it carries plays no part.
        shadowOf(cm).setActiveNetworkInfo(null);
        jpush("cn.jpush.android.intent.CONNECTION", "unused", "");
        assertEquals("网络断开", ShadowToast.getTextOfLatestToast());
    }
}
