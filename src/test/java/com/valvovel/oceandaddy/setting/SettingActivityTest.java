/*
 * Holds the shared helpers the setting tests import statically, plus a test of the settings menu
 * itself. newUser and user add and find rows in the server's users table, and open and started
 * turn an ARouter navigation into a created activity. lastScreen names where the last navigation
 * went, and type, click and text act on views by id. started and lastScreen each consume the
 * application's next started intent, so two calls in a row see different intents. The menu test
 * opens each entry, then logs out and checks that the server refuses the old token.
 */
package com.valvovel.oceandaddy.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.JsonObject;
import com.valvovel.oceandaddy.R;
import com.valvovel.oceandaddy.RetrofitClientFinal;
import com.valvovel.oceandaddy.manager.LoginManager;
import com.valvovel.oceandaddy.testing.AppTest;
import java.net.HttpURLConnection;
import java.net.URL;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest extends AppTest {

    /** A user of the stand-in of the test's own (its mobile as id), password 123456. */
    public static String newUser(String mobile) {
        JsonObject u = new JsonObject();
        // The user id is t followed by the mobile; adding the same mobile twice leaves two rows,
        // and user returns the first of them.
        u.addProperty("userId", "t" + mobile);
        u.addProperty("mobile", mobile);
        u.addProperty("password", "123456");
        // substring(7) keeps the characters from index 7 on, which for an eleven-digit mobile are
        // the last four.
        u.addProperty("nickName", "测试" + mobile.substring(7));
        u.addProperty("avatarUrl", "");
        server.table("users").add(u);
        return "t" + mobile;
    }

    public static JsonObject user(String userId) {
        // Throws NoSuchElementException when no row has this id.
        return server.table("users").stream().filter(u -> u.get("userId").getAsString().equals(userId)).findFirst().get();
    }

    /** Opens the screen a route leads to, as ARouter starts it, with the extras the postcard carries. */
    public static <T extends Activity> T open(Postcard postcard) {
        // navigation() starts the activity through the application; idle lets the start be
        // recorded before started reads it.
        postcard.navigation();
        idle();
        return started();
    }

    /** Creates the activity the app started last. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T started() {
        // Consumes the next started intent; if nothing was started, intent is null and the next
        // line fails.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        try {
            Class<T> cls = (Class<T>) Class.forName(intent.getComponent().getClassName());
            // setup() drives the activity through create, start and resume until it is visible, so
            // its views exist when it is returned.
            return Robolectric.buildActivity(cls, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * The screen the app navigated to last: the started activity's class name, or the last part of
     * a lost route's path (a screen not built yet), as the app's degrade service tells it.
     */
    public static String lastScreen() {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (intent != null) {
            String name = intent.getComponent().getClassName();
            // Keeps only the simple class name; for example, a.b.MainActivity gives MainActivity.
            return name.substring(name.lastIndexOf('.') + 1);
        }
        String toast = ShadowToast.getTextOfLatestToast();
        // With no started activity, a toast that begins with the degrade prefix names the lost
        // route, and the text after its last slash is returned, so a route ending in
        // /PrivacyActivity gives PrivacyActivity; in every other case the result is null.
        return toast != null && toast.startsWith("找不到啊") ? toast.substring(toast.lastIndexOf('/') + 1) : null;
    }

    public static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    public static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        // Idles after the click so its handlers and any started intents are in place before the
        // caller asserts.
        idle();
    }

    public static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The HTTP status the stand-in answers for a call that needs the given token. */
    static int statusWith(String token) throws Exception {
        // Calls the server directly with the given Authorization header, bypassing the app, so the
        // status shows only whether the server still accepts the token.
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + "setting/latestDevice").openConnection();
        c.setRequestProperty("Authorization", token);
        return c.getResponseCode();
    }

    @Test
    public void menuEntriesOpenTheirScreensAndLogoutEndsTheLogin() throws Exception {
        String token = login("13800000000").getToken();
        SettingActivity setting = open(ARouter.getInstance().build("/setting/SettingActivity"));
        int[] entries = {R.id.account_security, R.id.about, R.id.privacy, R.id.clear_cache};
        String[] screens = {"AccountSecurityActivity", "AboutActivity", "PrivacyActivity", "ClearCacheActivity"};
        // entries and screens are parallel arrays: the entry at each index must lead to the screen
        // at the same index.
        for (int i = 0; i < entries.length; i++) {
            click(setting, entries[i]);
            assertEquals(screens[i], lastScreen());
        }
        click(setting, R.id.login_out);
        // Logout clears the login asynchronously, so the test waits for that before checking the
        // token and the screen.
        await(() -> LoginManager.instance().getLoginResult() == null);
        assertEquals("", RetrofitClientFinal.getToken());
        assertTrue(setting.isFinishing());
        // The token from before logout must now get 401, which shows logout also ended the session
        // on the server.
        assertEquals(401, statusWith(token));
        assertEquals("MainLoginActivity", lastScreen());
    }
}
