package com.zenlarel.oops.arouter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import com.alibaba.android.arouter.facade.Postcard;
import com.zenlarel.oops.widget.OopsToaster;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
// TheApplication does not compile yet (its missing classes come with the start issue)
@Config(application = Application.class)
public class DegradeServiceImplTest {

    @Test
    public void lostRouteTellsThePath() {
        Application app = RuntimeEnvironment.getApplication();
        OopsToaster.init(app);
        new DegradeServiceImpl().onLost(app, new Postcard("/nowhere/Screen", "nowhere"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("找不到啊/nowhere/Screen", ShadowToast.getTextOfLatestToast());
    }
}
