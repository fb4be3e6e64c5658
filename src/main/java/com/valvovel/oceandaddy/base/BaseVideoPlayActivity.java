/*
 * Base for video screens with the same start-up as BaseActivity but no swipe-to-close. It injects
 * ARouter fields, registers with AppManager, sets up a translucent status bar and asks AppManager
 * to finish the activity in onDestroy.
 */
package com.valvovel.oceandaddy.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.valvovel.oceandaddy.player.manager.AppManager;
import com.valvovel.oceandaddy.util.StatusBarTranslucentUtil;

public class BaseVideoPlayActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ARouter.getInstance().inject(this);
        AppManager.getAppManager().addActivity(this);
        // Passes false, so the dark status-bar style is not requested, yet the translucent tint is
        // still applied if that call reports failure.
        setStatusBarDarkTheme(false);
    }

    public void setStatusBarDarkTheme(boolean dark){
        StatusBarTranslucentUtil.setRootViewFitsSystemWindows(this, true);
        StatusBarTranslucentUtil.setTranslucentStatus(this);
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
    /**
     * @param cls 方法中跳转时传入的值
     */

    public static void intentExtraFinish(Class<?> cls, Activity activity) {
        // Opens cls and then finishes the calling activity, so it is removed from the back stack.
        Intent intent = new Intent(activity, cls);
        activity.startActivity(intent);
        activity.finish();
    }


}
