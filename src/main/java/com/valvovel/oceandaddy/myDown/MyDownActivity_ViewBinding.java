/*
 * Connects MyDownActivity's three view fields to views in a layout and clears them again. The
 * one-argument constructor searches the activity window's decor view, while the two-argument one
 * accepts any root view. Each lookup uses findRequiredViewAsType, passing the field name for its
 * error message.
 */
package com.valvovel.oceandaddy.myDown;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.valvovel.oceandaddy.R;
import com.valvovel.oceandaddy.widget.SimpleToolbar;

public class MyDownActivity_ViewBinding implements Unbinder {
    private MyDownActivity target;

    @UiThread
    public MyDownActivity_ViewBinding(MyDownActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MyDownActivity_ViewBinding(MyDownActivity target, View source) {
        this.target = target;

        target.mViewPager=Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'",ViewPager.class);
        target.mTabLayout=Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'",SlidingTabLayout.class);
        target.title_toolbar=Utils.findRequiredViewAsType(source, R.id.title_toolbar, "field 'title_toolbar'",SimpleToolbar.class);
    }
    @Override
    @CallSuper
    public void unbind() {
        MyDownActivity target = this.target;
        // A second unbind finds target already null and throws, so the bindings can be cleared
        // only once.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mViewPager=null;
        target.mTabLayout=null;
        target.title_toolbar=null;
    }
}
