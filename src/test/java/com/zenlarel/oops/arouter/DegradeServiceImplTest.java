package com.zenlarel.oops.arouter;

import static org.junit.Assert.assertEquals;

import com.alibaba.android.arouter.launcher.ARouter;
import com.valvovel.oceandaddy.testing.AppTest;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DegradeServiceImplTest extends AppTest {

    @Test
    public void lostRouteTellsThePath() {
        ARouter.getInstance().build("/nowhere/Screen").navigation();
        idle();
        assertEquals("找不到啊/nowhere/Screen", ShadowToast.getTextOfLatestToast());
    }
}
