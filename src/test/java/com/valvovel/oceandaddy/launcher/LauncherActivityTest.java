package com.valvovel.oceandaddy.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import com.valvovel.oceandaddy.R;
import com.valvovel.oceandaddy.testing.AppTest;
import com.valvovel.oceandaddy.widget.UpdatgeDialog;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class LauncherActivityTest extends AppTest {

    private LauncherActivity launch() {
        return Robolectric.buildActivity(LauncherActivity.class).setup().get();
    }

    @Test
    public void newerVersionOffersTheUpdate() {
        server.table("appVersions").get(0).addProperty("versionNum", 2);
        LauncherActivity launcher = launch();
        await(() -> ShadowDialog.getLatestDialog() instanceof UpdatgeDialog);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // the countdown waits for the dialog's answer
        assertEquals(View.GONE, launcher.findViewById(R.id.jump_over).getVisibility());
        dialog.findViewById(R.id.not_updated).performClick();
        idle();
        assertEquals(View.VISIBLE, launcher.findViewById(R.id.jump_over).getVisibility());
    }

    @Test
    public void sameVersionGoesStraightToTheCountdown() {
        LauncherActivity launcher = launch();
        View skip = launcher.findViewById(R.id.jump_over);
        await(() -> skip.getVisibility() == View.VISIBLE);
        assertNull(ShadowDialog.getLatestDialog());
        assertFalse(launcher.isFinishing());
    }
}
