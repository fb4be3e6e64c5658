/*
 * Base screen that adds left-edge swipe-to-close through SwipeBackActivityHelper, injects ARouter
 * fields and registers itself with AppManager in onCreate, then asks AppManager to finish it in
 * onDestroy. The helper is built before super.onCreate and is then used by onPostCreate and the
 * SwipeBackActivityBase methods. All of those dereference mHelper, so they rely on onCreate having
 * run first. The status-bar setup makes the root view fit system windows, makes the bar
 * translucent and falls back to a tinted bar when dark text can't be set.
 */
package com.valvovel.oceandaddy.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.valvovel.oceandaddy.player.manager.AppManager;
import com.valvovel.oceandaddy.util.StatusBarTranslucentUtil;

import me.imid.swipebacklayout.lib.SwipeBackLayout;
import me.imid.swipebacklayout.lib.Utils;
import me.imid.swipebacklayout.lib.app.SwipeBackActivityBase;
import me.imid.swipebacklayout.lib.app.SwipeBackActivityHelper;

public class BaseActivity extends AppCompatActivity implements SwipeBackActivityBase {

    /**
     * Created in initSwipeBackFinish during onCreate and null before that.
     */
    private SwipeBackActivityHelper mHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        //支持swipe左滑返回
        initSwipeBackFinish();

        super.onCreate(savedInstanceState);
        ARouter.getInstance().inject(this);
        AppManager.getAppManager().addActivity(this);
        setStatusBarDarkTheme(true);
    }

    public void setStatusBarDarkTheme(boolean dark){
        StatusBarTranslucentUtil.setRootViewFitsSystemWindows(this, true);
        StatusBarTranslucentUtil.setTranslucentStatus(this);
        // setStatusBarDarkTheme returns false when the dark style can't be applied, and only then
        // is the translucent tint set.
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
        // Starts cls from the given activity and then finishes that activity, so back navigation
        // does not return to it.
        Intent intent = new Intent(activity, cls);
        activity.startActivity(intent);
        activity.finish();
    }



    /**
     * 实现左滑关闭页面功能
     */
    private void initSwipeBackFinish() {
        mHelper = new SwipeBackActivityHelper(this);
        mHelper.onActivityCreate();
        // Only a swipe that starts at the left edge is tracked.
        getSwipeBackLayout().setEdgeTrackingEnabled(SwipeBackLayout.EDGE_LEFT);
    }


    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Runs after super.onPostCreate so the helper can finish its setup once the content view
        // exists.
        mHelper.onPostCreate();
    }

    /**
     * Get SwipeBackLayout
     *
     * @return SwipeBackLayout
     */
    @Override
    public SwipeBackLayout getSwipeBackLayout() {
        return mHelper.getSwipeBackLayout();
    }

    /**
     * Enable or disable the swipe gesture
     *
     * @param swipeBackEnable swipeBackEnable
     */
    @Override
    public void setSwipeBackEnable(boolean swipeBackEnable) {
        getSwipeBackLayout().setEnableGesture(swipeBackEnable);
    }

    /**
     * Scroll out of activity
     */
    @Override
    public void scrollToFinishActivity() {
        // The window is made translucent first so whatever lies beneath can show through while the
        // layout slides out.
        Utils.convertActivityToTranslucent(this);
        getSwipeBackLayout().scrollToFinishActivity();
    }

}
