package com.valvovel.oceandaddy.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.JsonObject;
import com.valvovel.oceandaddy.R;
import com.valvovel.oceandaddy.forgetPassword.ForgetPasswordActivity;
import com.valvovel.oceandaddy.testing.AppTest;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The sign-in jobs against the backend stand-in: forgotten password. */
@RunWith(RobolectricTestRunner.class)
public class SignInTest extends AppTest {

    /** The screen the app started last, created as the system would. */
    private static <T extends Activity> T started(Class<T> type) {
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(type, next).setup().get();
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private static JsonObject user(String mobile) {
        return server.table("users").stream().filter(u -> mobile.equals(u.get("mobile").getAsString())).findFirst().get();
    }

    @Test
    public void smsLoginPlaceholderOpens() {
        MessageLoginActivity screen = Robolectric.buildActivity(MessageLoginActivity.class).setup().get();
        assertFalse(screen.isFinishing());
    }

    @Test
    public void forgottenPasswordIsReplaced() {
        ARouter.getInstance().build("/forgetPassword/ForgetPasswordActivity").withInt("type", 2).navigation();
        ForgetPasswordActivity screen = started(ForgetPasswordActivity.class);
        type(screen, R.id.et_phone, "13900000000");
        screen.findViewById(R.id.verification_code_button).performClick();
        await(() -> server.verifyCode("13900000000") != null);
        type(screen, R.id.verification_code, server.verifyCode("13900000000"));
        type(screen, R.id.verification_code_pass, "1234567");
        screen.findViewById(R.id.completion_button).performClick();
        assertEquals("请输入8位密码", ShadowToast.getTextOfLatestToast());
        type(screen, R.id.verification_code_pass, "newpass88");
        screen.findViewById(R.id.completion_button).performClick();
        await(() -> "密码修改成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(screen.isFinishing());
        assertEquals("newpass88", user("13900000000").get("password").getAsString());
    }
}
