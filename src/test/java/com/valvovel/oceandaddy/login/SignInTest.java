/*
 * Runs the sign-in flows from the login/register choice screen: phone login, failed logins, a
 * login asked for from inside the app, registration with an SMS code, third-party buttons without
 * their apps, password reset, and a session ended on the server. Each test starts logged out, with
 * the Retrofit token and the login result cleared. Screens are opened the way the system would
 * open them: nextScreen pulls started intents from Robolectric while skipping those outside the
 * app, and started builds the activity from that intent after checking its class. After each flow
 * the test checks the credentials saved through SharedPreferencesUtils and the rows in the
 * server's users table.
 */
package com.valvovel.oceandaddy.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.JsonObject;
import com.valvovel.oceandaddy.R;
import com.valvovel.oceandaddy.RetrofitClientFinal;
import com.valvovel.oceandaddy.forgetPassword.ForgetPasswordActivity;
import com.valvovel.oceandaddy.main.MainActivity;
import com.valvovel.oceandaddy.manager.LoginManager;
import com.valvovel.oceandaddy.register.RegisterActivity;
import com.valvovel.oceandaddy.testing.AppTest;
import com.valvovel.oceandaddy.util.AppInfoLoginUtils;
import com.valvovel.oceandaddy.util.SharedPreferencesUtils;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The sign-in jobs, from the login/register choice screen, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SignInTest extends AppTest {

    @Before
    public void loggedOut() {
        // Both the request token and the cached login result are cleared, so every test begins
        // with no user.
        RetrofitClientFinal.setToken("");
        LoginManager.instance().setLoginResult(null);
    }

    /** The next app screen started (permission and settings requests skipped). */
    private static Intent nextScreen() {
        // Drains pending main-looper work first, so intents from taps just made are already
        // recorded.
        idle();
        Intent next;
        // Skips intents with no component or from outside com.valvovel, such as permission or
        // settings requests, and returns null once the list is empty.
        do next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        while (next != null && (next.getComponent() == null || !next.getComponent().getClassName().startsWith("com.valvovel")));
        return next;
    }

    /** Creates the screen the app started next, as the system would. */
    private static <T extends Activity> T started(Class<T> type) {
        Intent next = nextScreen();
        // Fails if the next app screen is of a different class than the one asked for.
        assertEquals(type.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(type, next).setup().get();
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        idle();
    }

    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** The login/register choice screen as the launcher opens it, its agreement accepted. */
    private static MainLoginActivity choice() {
        ARouter.getInstance().build("/login/MainLoginActivity").navigation();
        MainLoginActivity choice = started(MainLoginActivity.class);
        // Accepts the agreement dialog the choice screen shows, so that its buttons respond.
        ShadowDialog.getLatestDialog().findViewById(R.id.common_dialog_positive).performClick();
        idle();
        return choice;
    }

    private static LoginActivity logIn(Activity from, String mobile, String pswd) {
        click(from, R.id.login);
        LoginActivity login = started(LoginActivity.class);
        type(login, R.id.et_phone, mobile);
        type(login, R.id.et_password, pswd);
        click(login, R.id.login_button);
        return login;
    }

    private static JsonObject user(String mobile) {
        // Looks a user up by mobile in the server's users table, returning null when there is
        // none, as after a rejected registration.
        return server.table("users").stream().filter(u -> mobile.equals(u.get("mobile").getAsString())).findFirst().orElse(null);
    }

    @Test
    public void phoneLoginOpensTheMainScreenAndKeepsTheCredentials() {
        MainLoginActivity choice = choice();
        LoginActivity login = logIn(choice, "13800000000", "123456");
        await(login::isFinishing);
        started(MainActivity.class);
        // Logging in also finishes the choice screen underneath.
        assertTrue(choice.isFinishing());
        assertEquals("13800000000", LoginManager.instance().getLoginResult().getMobile());
        assertEquals("13800000000", SharedPreferencesUtils.getName(login));
        assertEquals("123456", SharedPreferencesUtils.getPswd(login));
        assertEquals(3, SharedPreferencesUtils.getType(login));
    }

    @Test
    public void wrongPasswordAndUnknownPhoneShowTheStandInsMessage() {
        LoginActivity login = logIn(choice(), "13800000000", "654321");
        // The failure toasts carry the server's error text: first the wrong password, then the
        // unknown phone.
        await(() -> "登陆失败，密码错误".equals(toast()));
        type(login, R.id.et_phone, "13811112222");
        click(login, R.id.login_button);
        await(() -> "登陆失败，用户不存在".equals(toast()));
        assertFalse(login.isFinishing());
        assertNull(LoginManager.instance().getLoginResult());
        // After failed logins no password is saved.
        assertEquals("", SharedPreferencesUtils.getPswd(login));
    }

    @Test
    public void loginAskedFromInsideTheAppReturnsToTheCaller() {
        Activity caller = Robolectric.buildActivity(MainActivity.class).setup().get(); // a guest on the main screen
        assertFalse(AppInfoLoginUtils.isLogin(caller));
        // Nobody is logged in, so the main screen started the choice screen by itself.
        MainLoginActivity choice = started(MainLoginActivity.class);
        ShadowDialog.getLatestDialog().findViewById(R.id.common_dialog_positive).performClick();
        LoginActivity login = logIn(choice, "13800000000", "123456");
        await(login::isFinishing);
        assertTrue(choice.isFinishing());
        assertFalse(caller.isFinishing());
        // No further screen is started, so the caller stays underneath instead of a new main
        // screen opening.
        assertNull(nextScreen());
        assertTrue(AppInfoLoginUtils.isLogin(caller));
    }

    @Test
    public void registrationWithTheCodeLogsIn() {
        MainLoginActivity choice = choice();
        click(choice, R.id.register);
        RegisterActivity register = started(RegisterActivity.class);
        type(register, R.id.et_phone, "13700000001");
        click(register, R.id.verification_code_button);
        await(() -> server.verifyCode("13700000001") != null);
        String code = server.verifyCode("13700000001");
        // Changes the first digit of the real code, turning a leading 1 into 2 and anything else
        // into 1, so the typed code is wrong by one character; for example 4821 becomes 1821.
        type(register, R.id.verification_code, (code.charAt(0) == '1' ? "2" : "1") + code.substring(1));
        type(register, R.id.verification_code_pass, "abcd1234");
        click(register, R.id.completion_button);
        await(() -> "验证码错误".equals(toast()));
        // A rejected code creates no user.
        assertNull(user("13700000001"));
        type(register, R.id.verification_code, code);
        click(register, R.id.completion_button);
        await(register::isFinishing);
        started(MainActivity.class);
        assertEquals("abcd1234", user("13700000001").get("password").getAsString());
        assertEquals("13700000001", LoginManager.instance().getLoginResult().getMobile());
        assertEquals(3, SharedPreferencesUtils.getType(register));
    }

    @Test
    public void thirdPartyButtonsSayTheClientIsMissing() {
        MainLoginActivity choice = choice();
        int users = server.table("users").size();
        click(choice, R.id.wechat_login);
        assertEquals("微信未安装,请先安装微信", toast());
        click(choice, R.id.qq_login);
        assertEquals("QQ未安装,请先安装QQ", toast());
        // Neither button adds a user row.
        assertEquals(users, server.table("users").size());
    }

    @Test
    public void forgottenPasswordIsReplacedAndTheNextLoginTakesIt() {
        MainLoginActivity choice = choice();
        click(choice, R.id.login);
        LoginActivity login = started(LoginActivity.class);
        click(login, R.id.forget_password);
        ForgetPasswordActivity screen = started(ForgetPasswordActivity.class);
        type(screen, R.id.et_phone, "13900000000");
        click(screen, R.id.verification_code_button);
        await(() -> server.verifyCode("13900000000") != null);
        type(screen, R.id.verification_code, server.verifyCode("13900000000"));
        type(screen, R.id.verification_code_pass, "1234567");
        click(screen, R.id.completion_button);
        // A 7-character password is refused on the client, while newpass88 has the required 8.
        assertEquals("请输入8位密码", toast());
        type(screen, R.id.verification_code_pass, "newpass88");
        click(screen, R.id.completion_button);
        await(() -> "密码修改成功".equals(toast()));
        assertTrue(screen.isFinishing());
        // The login screen that was left open under the reset screen is reused with the new
        // password.
        type(login, R.id.et_phone, "13900000000");
        type(login, R.id.et_password, "newpass88");
        click(login, R.id.login_button);
        await(login::isFinishing);
        started(MainActivity.class);
        assertEquals("newpass88", user("13900000000").get("password").getAsString());
    }

    @Test
    public void anEndedTokenSendsTheAppBackToTheLoginScreen() throws Exception {
        LoginActivity login = logIn(choice(), "13800000000", "123456");
        await(login::isFinishing);
        // the session ends at the stand-in (as a logout from elsewhere does)
        new OkHttpClient().newCall(new Request.Builder().url(server.baseUrl() + "user/logout")
                .header("Authorization", RetrofitClientFinal.getToken())
                .post(RequestBody.create(MediaType.parse("application/json"), "{}")).build()).execute().close();
        // The main screen started by the login is built only now that the session has already
        // ended.
        MainActivity main = started(MainActivity.class);
        click(main, R.id.tab_my); // the my tab asks for the user's babies
        Intent[] next = new Intent[1];
        // Polls nextScreen until the redirect's intent appears, storing it in an array because a
        // lambda can only write through a reference.
        await(() -> (next[0] = nextScreen()) != null);
        assertEquals(MainLoginActivity.class.getName(), next[0].getComponent().getClassName());
        assertTrue(main.isFinishing());
        // The ended session clears the token, the login result and the saved password, and sets
        // the saved type back to 0.
        assertEquals("", RetrofitClientFinal.getToken());
        assertNull(LoginManager.instance().getLoginResult());
        assertEquals("", SharedPreferencesUtils.getPswd(main));
        assertEquals(0, SharedPreferencesUtils.getType(main));
    }

    @Test
    public void smsLoginPlaceholderOpens() {
        // The SMS login screen only needs to open without finishing.
        assertFalse(Robolectric.buildActivity(MessageLoginActivity.class).setup().get().isFinishing());
    }
}
