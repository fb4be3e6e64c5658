/*
 * Covers changing the bound phone across two screens. BindingActivity checks a code sent to the
 * current number; BindingNewPhoneActivity then binds a new number with a fresh code and a
 * password. code() types a number, requests a code and waits for the countdown before reading the
 * code the server issued. A second test opens the new-phone screen as it appears after a
 * third-party login and checks that its skip action leads to the main screen.
 */
package com.valvovel.oceandaddy.setting;

import static com.valvovel.oceandaddy.setting.SettingActivityTest.click;
import static com.valvovel.oceandaddy.setting.SettingActivityTest.newUser;
import static com.valvovel.oceandaddy.setting.SettingActivityTest.open;
import static com.valvovel.oceandaddy.setting.SettingActivityTest.started;
import static com.valvovel.oceandaddy.setting.SettingActivityTest.text;
import static com.valvovel.oceandaddy.setting.SettingActivityTest.type;
import static com.valvovel.oceandaddy.setting.SettingActivityTest.user;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alibaba.android.arouter.launcher.ARouter;
import com.valvovel.oceandaddy.R;
import com.valvovel.oceandaddy.testing.AppTest;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BindingActivityTest extends AppTest {

    /** Asks the stand-in for a code for the typed number and returns it once the countdown runs. */
    private String code(android.app.Activity a, String mobile) {
        type(a, R.id.et_phone, mobile);
        click(a, R.id.verification_code_button);
        // Waiting until the button shows the countdown's seconds suffix makes sure the request was
        // handled before the code is read from the server.
        await(() -> text(a, R.id.verification_code_button).endsWith("秒"));
        return server.verifyCode(mobile);
    }

    @Test
    public void changePhoneVerifiesTheOldNumberThenBindsTheNewOne() {
        String uid = newUser("13711110000");
        login("13711110000");
        BindingActivity old = open(ARouter.getInstance().build("/setting/BindingActivity"));
        String code = code(old, "13711110000");
        click(old, R.id.next_button);
        // Pressing next with no code typed is refused on the screen with a toast.
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        // Putting x in front gives a code that cannot match, so the server must answer with the
        // wrong-code toast.
        type(old, R.id.verification_code, "x" + code);
        click(old, R.id.next_button);
        await(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        type(old, R.id.verification_code, code);
        click(old, R.id.next_button);
        // The correct code finishes this screen and starts the new-phone screen, which started()
        // builds next.
        await(old::isFinishing);

        BindingNewPhoneActivity bind = started();
        assertEquals("绑定新的手机号码", text(bind, R.id.toolbar_main_title));
        type(bind, R.id.verification_code, code(bind, "13722220000"));
        click(bind, R.id.completion_button);
        // A password is required here as well; without one, completion is refused.
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        type(bind, R.id.verification_code_pass, "654321");
        click(bind, R.id.completion_button);
        await(bind::isFinishing);
        // Both the mobile and the password on the user row must be replaced.
        assertEquals("13722220000", user(uid).get("mobile").getAsString());
        assertEquals("654321", user(uid).get("password").getAsString());
    }

    @Test
    public void afterAThirdPartyLoginBindingCanBeSkipped() {
        // isThirdLogin set to 1 changes the title and makes the toolbar's right action skip
        // binding.
        BindingNewPhoneActivity bind = open(ARouter.getInstance().build("/setting/BindingNewPhoneActivity").withInt("isThirdLogin", 1));
        assertEquals("绑定手机", text(bind, R.id.toolbar_main_title));
        bind.findViewById(R.id.toolbar_right_title).performClick();
        idle();
        assertTrue(bind.isFinishing());
        assertEquals("MainActivity", SettingActivityTest.lastScreen());
    }
}
