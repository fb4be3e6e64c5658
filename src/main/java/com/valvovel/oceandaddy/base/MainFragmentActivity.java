/*
 * Start-up for screens built on MainActivityP. After the parent's onCreate it injects ARouter
 * fields and registers with AppManager. It then makes the status bar translucent without fitting
 * the root view to system windows, and requests the dark style with a tinted fallback. onDestroy
 * asks AppManager to finish the activity.
 */
package com.valvovel.oceandaddy.base;

import android.os.Bundle;

import com.alibaba.android.arouter.launcher.ARouter;
import com.valvovel.oceandaddy.api.base.baseplayer.MainActivityP;
import com.valvovel.oceandaddy.player.manager.AppManager;
import com.valvovel.oceandaddy.util.StatusBarTranslucentUtil;

public class MainFragmentActivity extends MainActivityP {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ARouter.getInstance().inject(this);
        AppManager.getAppManager().addActivity(this);
        StatusBarTranslucentUtil.setRootViewFitsSystemWindows(MainFragmentActivity.this, false);
        StatusBarTranslucentUtil.setTranslucentStatus(MainFragmentActivity.this);
        if (!StatusBarTranslucentUtil.setStatusBarDarkTheme(this, true)) {
            //如果不支持设置深色风格 为了兼容总不能让状态栏白白的看不清, 于是设置一个状态栏颜色为半透明,
            //这样半透明+白=灰, 状态栏的文字能看得清
            StatusBarTranslucentUtil.setStatusBarColor(this,0x55000000);
        }

    }
    /**
     * Only switches the dark style, leaving the fit and translucency settings from onCreate in
     * place.
     */
    @Override
    public void setStatusBarDarkTheme(boolean dark){
        if (!StatusBarTranslucentUtil.setStatusBarDarkTheme(this, dark)) {
            //如果不支持设置深色风格 为了兼容总不能让状态栏白白的看不清, 于是设置一个状态栏颜色为半透明,
            //这样半透明+白=灰, 状态栏的文字能看得清
            StatusBarTranslucentUtil.setStatusBarColor(this,0x55000000);
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();

        AppManager.getAppManager().finishActivity(this);
    }

}
