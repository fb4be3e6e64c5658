/*
 * Exercises the about and privacy screens, each opened through its ARouter path and driven with
 * SettingActivityTest's helpers. The about test reads the version and contact, follows the
 * agreement link and runs the version check twice against the server's appVersions table: once
 * while the app is current and once after the server's version is raised. The privacy test edits
 * the package's requested permissions before the screen opens, so its switches show a granted
 * camera and a missing microphone.
 */
package com.valvovel.oceandaddy.setting;

import static com.valvovel.oceandaddy.setting.SettingActivityTest.click;
import static com.valvovel.oceandaddy.setting.SettingActivityTest.open;
import static com.valvovel.oceandaddy.setting.SettingActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.provider.Settings;
import com.alibaba.android.arouter.launcher.ARouter;
import com.suke.widget.SwitchButton;
import com.valvovel.oceandaddy.R;
import com.valvovel.oceandaddy.testing.AppTest;
import java.util.Arrays;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The about and privacy screens of the settings menu. */
@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest extends AppTest {

    @Test
    public void aboutShowsTheContactAndChecksTheVersion() {
        AboutActivity about = open(ARouter.getInstance().build("/setting/AboutActivity"));
        assertEquals("V1.0", text(about, R.id.version_name));
        // The contact number arrives from the server asynchronously, so the test waits for it
        // instead of asserting at once.
        await(() -> text(about, R.id.contact).equals("400-800-1234"));
        click(about, R.id.service_agreement);
        Intent agreement = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The agreement page URL is the server's base URL followed by a fixed path, passed as the
        // url extra.
        assertEquals(server.baseUrl() + "page/agreement", agreement.getStringExtra("url"));
        click(about, R.id.check_update);
        await(() -> "当前版本是最新版本".equals(ShadowToast.getTextOfLatestToast()));

        ShadowToast.reset();
        // The version number on the server's first appVersions row is raised to 2 before the
        // second check.
        server.table("appVersions").get(0).addProperty("versionNum", 2);
        click(about, R.id.check_update);
        await(() -> server.table("appVersions").get(0).get("versionNum").getAsInt() == 2);
        idle();
        // After the raised version, the second check must show no toast at all; ShadowToast.reset
        // cleared the earlier one, so any toast here would come from this check.
        assertNull(ShadowToast.getLatestToast());
    }

    @Test
    public void privacySwitchesFollowThePermissionsAndOpenTheSystemSettings() {
        // the microphone not granted (Robolectric grants what the manifest asks: the camera)
        PackageInfo info = shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName());
        // Renaming the microphone entry takes it out of the requested list, so Robolectric no
        // longer grants it; if the manifest did not request it, indexOf would return -1 and the
        // next line would throw.
        int mic = Arrays.asList(info.requestedPermissions).indexOf(Manifest.permission.RECORD_AUDIO);
        info.requestedPermissions[mic] = "none";
        PrivacyActivity privacy = open(ARouter.getInstance().build("/setting/PrivacyActivity"));
        SwitchButton camera = privacy.findViewById(R.id.camera_switch_button);
        assertTrue(camera.isChecked());
        assertFalse(((SwitchButton) privacy.findViewById(R.id.microphone_switch_button)).isChecked());
        // Toggling a switch must open the system's app details page for this package, not change
        // the permission in place.
        camera.toggle();
        idle();
        Intent settings = shadowOf(privacy).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:" + privacy.getPackageName(), settings.getDataString());
    }
}
