/*
 * Tests the account security screen's binding rows, device line and links against users and binds
 * rows seeded on the test server. bind adds a third-party account row, and openSecurity opens the
 * screen and waits until both the login time and the bind list have loaded. Each test then
 * compares button words, toasts and the screen opened next. The third test follows the password
 * link into ForgetPasswordActivity, changes the password with a code the server sent to the bound
 * phone, and checks that the app then logs out.
 */
package com.valvovel.oceandaddy.setting;

import static com.valvovel.oceandaddy.setting.SettingActivityTest.click;
import static com.valvovel.oceandaddy.setting.SettingActivityTest.lastScreen;
import static com.valvovel.oceandaddy.setting.SettingActivityTest.newUser;
import static com.valvovel.oceandaddy.setting.SettingActivityTest.open;
import static com.valvovel.oceandaddy.setting.SettingActivityTest.started;
import static com.valvovel.oceandaddy.setting.SettingActivityTest.text;
import static com.valvovel.oceandaddy.setting.SettingActivityTest.type;
import static com.valvovel.oceandaddy.setting.SettingActivityTest.user;
import static org.junit.Assert.assertEquals;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.JsonObject;
import com.valvovel.oceandaddy.R;
import com.valvovel.oceandaddy.RetrofitClientFinal;
import com.valvovel.oceandaddy.forgetPassword.ForgetPasswordActivity;
import com.valvovel.oceandaddy.manager.LoginManager;
import com.valvovel.oceandaddy.testing.AppTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AccountSecurityActivityTest extends AppTest {

    /** A third-party account (bind type 1 QQ, 2 WeChat) bound to the user on the stand-in. */
    private static void bind(String userId, int type, String name) {
        // openId is built from the user id and the type, so each pair gets its own value; for
        // example, user t1 with type 2 gives open-t1-2.
        JsonObject b = new JsonObject();
        b.addProperty("userId", userId);
        b.addProperty("type", type);
        b.addProperty("openId", "open-" + userId + "-" + type);
        b.addProperty("name", name);
        server.table("binds").add(b);
    }

    private static AccountSecurityActivity openSecurity() {
        AccountSecurityActivity security = open(ARouter.getInstance().build("/setting/AccountSecurityActivity"));
        // the buttons carry a word from the start: the bind list is in once the screen holds it
        await(() -> !text(security, R.id.login_time).isEmpty() && bindListIn(security));
        return security;
    }

    private static boolean bindListIn(AccountSecurityActivity security) {
        // field is AppTest's reader for an activity member by name, so renaming mobileBindInfo in
        // the activity breaks this wait.
        return field(security, "mobileBindInfo") != null;
    }

    @Test
    public void bindingsAndDeviceShowAndWechatUnbinds() {
        String uid = newUser("13766660000");
        bind(uid, 2, "微信昵称");
        login("13766660000");
        AccountSecurityActivity security = openSecurity();
        // The bound mobile is shown with its first three and last four digits, and the middle four
        // replaced by asterisks.
        assertEquals("137****0000", text(security, R.id.phone_binding_number));
        assertEquals("更换", text(security, R.id.phone_binding_button));
        assertEquals("微信昵称", text(security, R.id.wechat_binding_number));
        assertEquals("解绑", text(security, R.id.wechat_binding_button));
        assertEquals("绑定", text(security, R.id.qq_binding_button));
        // The device line is expected to show the device name Robolectric reports for the login.
        assertEquals("Robolectric", text(security, R.id.login_information));

        click(security, R.id.qq_binding_button);
        // QQ is not installed under Robolectric, so binding stops at this toast.
        assertEquals("QQ未安装,请先安装QQ", ShadowToast.getTextOfLatestToast());
        click(security, R.id.wechat_binding_button);
        // Unbinding WeChat goes through the server; once the button shows the bind word again, the
        // reply has been applied, and the row must be gone from binds.
        await(() -> text(security, R.id.wechat_binding_button).equals("绑定"));
        assertEquals("", text(security, R.id.wechat_binding_number));
        assertEquals(0, server.table("binds").stream().filter(b -> b.get("userId").getAsString().equals(uid)).count());

        click(security, R.id.phone_binding_button);
        // With a mobile bound, the phone button opens BindingActivity so the number can be
        // changed.
        assertEquals("BindingActivity", lastScreen());
        click(security, R.id.forget_password);
        assertEquals("ForgetPasswordActivity", lastScreen());
    }

    @Test
    public void theOnlyBindingNeedsAPhoneFirst() {
        String uid = newUser("13777770000");
        bind(uid, 1, "QQ昵称");
        login("13777770000");
        // Clearing the mobile after login leaves the QQ account as the user's only binding, and
        // unbinding it must then be refused.
        user(uid).addProperty("mobile", "");
        AccountSecurityActivity security = openSecurity();
        assertEquals("绑定", text(security, R.id.phone_binding_button));
        assertEquals("解绑", text(security, R.id.qq_binding_button));
        click(security, R.id.qq_binding_button);
        assertEquals("请先绑定手机号", ShadowToast.getTextOfLatestToast());
        // After the refusal, the QQ row is still present on the server.
        assertEquals(1, server.table("binds").stream().filter(b -> b.get("userId").getAsString().equals(uid)).count());
        click(security, R.id.forget_password);
        // Without a bound phone, the password link opens the new-phone binding screen instead of
        // ForgetPasswordActivity.
        assertEquals("BindingNewPhoneActivity", lastScreen());
    }

    @Test
    public void passwordIsChangedWithACodeToTheBoundPhoneThenLoggedOut() {
        String uid = newUser("13788880000");
        login("13788880000");
        AccountSecurityActivity security = openSecurity();
        click(security, R.id.forget_password);
        ForgetPasswordActivity screen = started();
        // The phone field is filled in from the logged-in user's mobile.
        assertEquals("13788880000", text(screen, R.id.et_phone));
        click(screen, R.id.verification_code_button);
        // The server creates the code when it is requested, and the test reads that code back from
        // the server.
        await(() -> server.verifyCode("13788880000") != null);
        type(screen, R.id.verification_code, server.verifyCode("13788880000"));
        type(screen, R.id.verification_code_pass, "changed88");
        click(screen, R.id.completion_button);
        await(() -> "密码修改成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("changed88", user(uid).get("password").getAsString());
        // After a successful password change the app must clear its token and login and open the
        // login screen, the same as a logout.
        assertEquals("", RetrofitClientFinal.getToken());
        assertEquals(null, LoginManager.instance().getLoginResult());
        assertEquals("MainLoginActivity", lastScreen());
    }
}
