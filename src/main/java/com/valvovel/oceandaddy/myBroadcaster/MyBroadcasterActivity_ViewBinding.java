/*
 * Binds the activity's three @BindView fields to views in its layout and clears them again. The
 * one-argument constructor searches under the window's decor view, and unbind nulls the fields and
 * may run only once.
 */
package com.valvovel.oceandaddy.myBroadcaster;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.valvovel.oceandaddy.R;
import com.valvovel.oceandaddy.widget.SimpleToolbar;

public class MyBroadcasterActivity_ViewBinding implements Unbinder {
    private MyBroadcasterActivity target;

    @UiThread
    public MyBroadcasterActivity_ViewBinding(MyBroadcasterActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MyBroadcasterActivity_ViewBinding(MyBroadcasterActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or the view has the wrong type; the quoted
        // string names the field in that error.
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
        target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", SlidingTabLayout.class);
        target.title_toolbar = Utils.findRequiredViewAsType(source, R.id.title_toolbar, "field 'title_toolbar'", SimpleToolbar.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MyBroadcasterActivity target = this.target;
        // target is set to null just below, so a second unbind call throws here instead of
        // clearing the fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mViewPager = null;
        target.mTabLayout = null;
        target.title_toolbar = null;
    }
}
