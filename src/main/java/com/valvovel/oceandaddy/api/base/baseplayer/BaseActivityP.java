package com.valvovel.oceandaddy.api.base.baseplayer;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.valvovel.oceandaddy.player.manager.AppManager;
import com.valvovel.oceandaddy.util.StatusBarTranslucentUtil;

/**
 * Screen base: ARouter extras injection, AppManager registration for the screen's lifetime and a
 * translucent status bar with dark text.
 */
public abstract class BaseActivityP extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ARouter.getInstance().inject(this);
        AppManager.getAppManager().addActivity(this);
        StatusBarTranslucentUtil.setTranslucentStatus(this);
        setStatusBarDarkTheme(true);
    }

    /**
     * Dark status-bar text, or a half-transparent status bar where the system can't draw it.
     */
    public void setStatusBarDarkTheme(boolean dark) {
        if (!StatusBarTranslucentUtil.setStatusBarDarkTheme(this, dark)) {
            StatusBarTranslucentUtil.setStatusBarColor(this, 0x55000000);
        }
    }

    public Activity getActivity() {
        return this;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppManager.getAppManager().finishActivity(this);
    }
}
