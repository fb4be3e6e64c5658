/*
 * Checks the launch screen's startup sequence: a version check against the server's appVersions
 * table, an optional update dialog, then a skip control and a countdown that hand over to the
 * login screen. The skip control shows once the version answer is in, and while the update dialog
 * is open it stays hidden until the dialog is answered. The last test follows the login screen's
 * agreement dialog, which keeps appearing until it is agreed to. Time moves only through advance
 * and idle, so the countdown runs only when a test moves the clock.
 */
package com.valvovel.oceandaddy.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.valvovel.oceandaddy.R;
import com.valvovel.oceandaddy.login.MainLoginActivity;
import com.valvovel.oceandaddy.testing.AppTest;
import com.valvovel.oceandaddy.widget.UpdatgeDialog;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class LauncherActivityTest extends AppTest {

    /**
     * setup takes the activity through create, start, resume and visible, so the version request
     * goes out as the launcher opens.
     */
    private LauncherActivity launch() {
        return Robolectric.buildActivity(LauncherActivity.class).setup().get();
    }

    @Test
    public void newerVersionOffersTheUpdate() {
        // Raising the stored version above the installed one makes the check offer an update, and
        // the old value is kept so it can be put back at the end for later tests.
        JsonObject version = server.table("appVersions").get(0);
        JsonElement current = version.get("versionNum");
        version.addProperty("versionNum", 2);
        LauncherActivity launcher = launch();
        await(() -> ShadowDialog.getLatestDialog() instanceof UpdatgeDialog);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // the countdown waits for the dialog's answer
        assertEquals(View.GONE, launcher.findViewById(R.id.jump_over).getVisibility());
        dialog.findViewById(R.id.not_updated).performClick();
        idle();
        assertEquals(View.VISIBLE, launcher.findViewById(R.id.jump_over).getVisibility());
        version.add("versionNum", current);
    }

    @Test
    public void sameVersionGoesStraightToTheCountdown() {
        LauncherActivity launcher = launch();
        View skip = launcher.findViewById(R.id.jump_over);
        await(() -> skip.getVisibility() == View.VISIBLE);
        // When the versions match, no dialog was ever shown.
        assertNull(ShadowDialog.getLatestDialog());
        assertFalse(launcher.isFinishing());
    }

    private static void assertLoginStarted() {
        // Takes a started intent off the recorded list, so a later call does not see it again.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainLoginActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void countdownEndsOnTheLoginScreen() {
        LauncherActivity launcher = launch();
        await(() -> launcher.findViewById(R.id.jump_over).getVisibility() == View.VISIBLE);
        // The countdown lasts between five and six seconds from when the skip control shows: the
        // launcher is still open at 5000 ms and finished by 6000 ms.
        advance(5000);
        assertFalse(launcher.isFinishing());
        advance(1000);
        assertTrue(launcher.isFinishing());
        assertLoginStarted();
    }

    @Test
    public void leavingDuringTheCountdownOpensNoLoginScreenLater() {
        ActivityController<LauncherActivity> controller = Robolectric.buildActivity(LauncherActivity.class).setup();
        LauncherActivity launcher = controller.get();
        await(() -> launcher.findViewById(R.id.jump_over).getVisibility() == View.VISIBLE);
        // Pressing back and destroying the activity must cancel the pending countdown, so six
        // seconds later, longer than the countdown, no login intent has been recorded.
        launcher.onBackPressed();
        controller.pause().stop().destroy();
        advance(6000);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void skipLeavesEarlyOnlyOnceTheVersionIsIn() {
        LauncherActivity launcher;
        View skip;
        synchronized (server) { // the stand-in answers the version check only after this block
            launcher = launch();
            skip = launcher.findViewById(R.id.jump_over);
            // A tap made before the version answer arrives does nothing, and the launcher stays
            // open.
            skip.performClick();
            idle();
            assertFalse(launcher.isFinishing());
        }
        await(() -> skip.getVisibility() == View.VISIBLE);
        advance(1000); // a new tap, not a double tap
        skip.performClick();
        assertTrue(launcher.isFinishing());
        assertLoginStarted();
    }

    /** The login screen as the launcher opens it. */
    private static MainLoginActivity loginScreen() {
        // navigation records the login intent, and building the activity from that same intent
        // reproduces how the launcher starts it.
        ARouter.getInstance().build("/login/MainLoginActivity").navigation();
        return Robolectric.buildActivity(MainLoginActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
    }

    @Test
    public void agreementIsAskedUntilAgreedAndExitCloses() {
        MainLoginActivity login = loginScreen();
        Dialog agreement = ShadowDialog.getLatestDialog();
        assertEquals("服务协议和隐私政策", ((TextView) agreement.findViewById(R.id.common_dialog_title)).getText().toString());
        // Declining the agreement closes the login screen.
        agreement.findViewById(R.id.common_dialog_negtive).performClick();
        assertTrue(login.isFinishing());
        // not agreed: asked again, then agreed once for this version
        loginScreen();
        Dialog again = ShadowDialog.getLatestDialog();
        // Nothing was agreed, so the second screen shows a fresh dialog.
        assertTrue(again != agreement && again.isShowing());
        again.findViewById(R.id.common_dialog_positive).performClick();
        loginScreen();
        // Once agreed, a third screen shows no new dialog: the latest dialog is still the agreed
        // one, now closed.
        assertTrue(ShadowDialog.getLatestDialog() == again && !again.isShowing());
    }
}
