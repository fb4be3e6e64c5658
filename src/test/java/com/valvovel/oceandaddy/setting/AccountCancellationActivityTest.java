/*
 * Covers account cancellation from the notice page, through the confirmation dialog, to the
 * server's decision. Both tests create and log in a fresh user and then run applyAndAgree. In the
 * first, the server marks the user cancelled, and the app drops its token and login and returns to
 * the login screen. In the second, a recent password change makes the server refuse, and the app
 * opens an error screen that lists the reason.
 */
package com.valvovel.oceandaddy.setting;

import static com.valvovel.oceandaddy.setting.SettingActivityTest.newUser;
import static com.valvovel.oceandaddy.setting.SettingActivityTest.open;
import static com.valvovel.oceandaddy.setting.SettingActivityTest.started;
import static com.valvovel.oceandaddy.setting.SettingActivityTest.text;
import static com.valvovel.oceandaddy.setting.SettingActivityTest.user;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import com.alibaba.android.arouter.launcher.ARouter;
import com.valvovel.oceandaddy.R;
import com.valvovel.oceandaddy.RetrofitClientFinal;
import com.valvovel.oceandaddy.manager.LoginManager;
import com.valvovel.oceandaddy.testing.AppTest;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AccountCancellationActivityTest extends AppTest {

    /** Applies on the notice page and confirms in the dialog with "我同意". */
    private static void applyAndAgree() {
        AccountCancellationActivity page = open(ARouter.getInstance().build("/setting/AccountCancellationActivity"));
        page.findViewById(R.id.apply_cancellation).performClick();
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The first press, with the agreement field still empty, must be refused with a toast,
        // which shows the dialog checks the text before it submits.
        dialog.findViewById(R.id.continue_logout_layout).performClick();
        assertEquals("请填写我同意", ShadowToast.getTextOfLatestToast());
        ((EditText) dialog.findViewById(R.id.agree)).setText("我同意");
        dialog.findViewById(R.id.continue_logout_layout).performClick();
        // The second press submits; idle runs the main-thread work, and each test waits for the
        // server's reply itself.
        idle();
    }

    @Test
    public void agreedCancellationEndsTheAccountAndTheLogin() {
        String uid = newUser("13744440000");
        login("13744440000");
        applyAndAgree();
        await(() -> ShadowToast.showedToast("注销账号成功"));
        // The server records a cancellation as a cancelled property set to 1 on the user row.
        assertEquals(1, user(uid).get("cancelled").getAsInt());
        assertEquals("", RetrofitClientFinal.getToken());
        assertNull(LoginManager.instance().getLoginResult());
        assertEquals("MainLoginActivity", SettingActivityTest.lastScreen());
    }

    @Test
    public void refusedCancellationShowsTheReasons() {
        String uid = newUser("13755550000");
        login("13755550000");
        // A pwdChangedAt of the current time on the user row is what leads to the refusal this
        // test expects.
        user(uid).addProperty("pwdChangedAt", System.currentTimeMillis());
        applyAndAgree();
        // peekNextStartedActivity waits for the error screen's intent without consuming it, so
        // started() can still build that screen.
        await(() -> shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        AccountCancellationErrorActivity error = started();
        assertEquals("您一个月内修改过密码的行为", text(error, R.id.error1));
        assertEquals(View.GONE, error.findViewById(R.id.point).getVisibility());
        // After a refusal the user row must have no cancelled property at all.
        assertEquals(false, user(uid).has("cancelled"));
    }
}
