/*
 * Binds CollegeSelectActivity's view fields to views found by ID and clears them on unbind. The
 * one-argument constructor searches the activity's decor view, so the layout must already be set.
 * Every lookup is required, and ButterKnife's helpers throw when an ID is missing or the view has
 * the wrong type.
 */
package com.valvovel.oceandaddy.college;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvovel.oceandaddy.R;
import com.valvovel.oceandaddy.widget.SimpleToolbar;
import com.valvovel.oceandaddy.widget.statelayout.StateLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class CollegeSelectActivity_ViewBinding implements Unbinder {
  private CollegeSelectActivity target;

  @UiThread
  public CollegeSelectActivity_ViewBinding(CollegeSelectActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CollegeSelectActivity_ViewBinding(CollegeSelectActivity target, View source) {
    this.target = target;

    // Two fields are found under other IDs: mStateLayout under state_product_layout and
    // rl_recycler_view under rv_list.
    target.title_toolbar = Utils.findRequiredViewAsType(source, R.id.title_toolbar, "field 'title_toolbar'", SimpleToolbar.class);
    target.mStateLayout = Utils.findRequiredViewAsType(source, R.id.state_product_layout, "field 'mStateLayout'", StateLayout.class);
    target.rl_recycler_view = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rl_recycler_view'", RecyclerView.class);
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
    target.mask_view = Utils.findRequiredView(source, R.id.mask_view, "field 'mask_view'");
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.filter_layout = Utils.findRequiredViewAsType(source, R.id.filter_layout, "field 'filter_layout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    CollegeSelectActivity target = this.target;
    // unbind may run only once; target is cleared first, so a second call throws instead of
    // touching the activity again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title_toolbar = null;
    target.mStateLayout = null;
    target.rl_recycler_view = null;
    target.line = null;
    target.mask_view = null;
    target.refreshLayout = null;
    target.filter_layout = null;
  }
}
