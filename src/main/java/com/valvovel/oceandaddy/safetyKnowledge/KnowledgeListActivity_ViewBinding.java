/*
 * Connects KnowledgeListActivity's view pager, sliding tab layout and toolbar fields to the views
 * in its layout, and clears them again. The one-argument constructor searches the window's decor
 * view, so the activity's content view must already be set. A missing id or a view of another type
 * makes Utils.findRequiredViewAsType throw, naming the field. unbind works once, and a second call
 * throws IllegalStateException.
 */
package com.valvovel.oceandaddy.safetyKnowledge;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.valvovel.oceandaddy.R;
import com.valvovel.oceandaddy.widget.SimpleToolbar;

public class KnowledgeListActivity_ViewBinding implements Unbinder {
  private KnowledgeListActivity target;

  public KnowledgeListActivity_ViewBinding(KnowledgeListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public KnowledgeListActivity_ViewBinding(KnowledgeListActivity target, View source) {
    this.target = target;

    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", SlidingTabLayout.class);
    target.title_toolbar = Utils.findRequiredViewAsType(source, R.id.title_toolbar, "field 'title_toolbar'", SimpleToolbar.class);
  }

  @Override
  public void unbind() {
    KnowledgeListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
    target.mTabLayout = null;
    target.title_toolbar = null;
  }
}
