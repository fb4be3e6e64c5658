/*
 * Checks ARouter's fallbacks: navigating to an unknown path shows a toast with that path, and a
 * deep link given to SchemeFilterActivity starts the login screen while the filter finishes.
 */
package com.zenlarel.oops.arouter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.alibaba.android.arouter.launcher.ARouter;
import com.valvovel.oceandaddy.testing.AppTest;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DegradeServiceImplTest extends AppTest {

    @Test
    public void lostRouteTellsThePath() {
        ARouter.getInstance().build("/nowhere/Screen").navigation();
        // Lets the main looper run the posted toast before it is read.
        idle();
        // The expected text is a fixed prefix followed by the unknown path exactly as it was
        // given.
        assertEquals("找不到啊/nowhere/Screen", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void deepLinkOpensItsScreen() {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("oceandaddy://app/login/MainLoginActivity"));
        // The filter gets the view intent at creation, as an app link would deliver it.
        Activity filter = Robolectric.buildActivity(SchemeFilterActivity.class, link).setup().get();
        assertTrue(filter.isFinishing());
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The started screen's class must be the login screen named by the link's path.
        assertEquals("com.valvovel.oceandaddy.login.MainLoginActivity", next.getComponent().getClassName());
    }
}
