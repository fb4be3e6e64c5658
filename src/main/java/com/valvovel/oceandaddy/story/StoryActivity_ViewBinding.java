/*
 * Connects StoryActivity's five @BindView fields to views in its layout, and unbind clears them
 * again. The one-argument constructor searches from the window's decor view. Each lookup throws an
 * exception naming the field if the id is missing or the view has the wrong type.
 */
package com.valvovel.oceandaddy.story;

import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.valvovel.oceandaddy.R;
import com.valvovel.oceandaddy.widget.SimpleToolbar;

public class StoryActivity_ViewBinding implements Unbinder {
  private StoryActivity target;

  @UiThread
  public StoryActivity_ViewBinding(StoryActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StoryActivity_ViewBinding(StoryActivity target, View source) {
    this.target = target;

    target.mTitleToolbar = Utils.findRequiredViewAsType(source, R.id.title_toolbar, "field 'mTitleToolbar'", SimpleToolbar.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", SlidingTabLayout.class);
    target.mMaskView = Utils.findRequiredView(source, R.id.mask_view, "field 'mMaskView'");
    target.mTabLine = Utils.findRequiredView(source, R.id.tab_line, "field 'mTabLine'");
  }

  @Override
  public void unbind() {
    StoryActivity target = this.target;
    // A second unbind is rejected, because target is set to null before the fields are cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleToolbar = null;
    target.mViewPager = null;
    target.mTabLayout = null;
    target.mMaskView = null;
    target.mTabLine = null;
  }
}
