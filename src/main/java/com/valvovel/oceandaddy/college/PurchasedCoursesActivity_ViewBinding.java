/*
 * Attaches the four views that PurchasedCoursesActivity uses, looking each up by id under a root
 * view, and detaches them in unbind(). The activity's initView() relies on these fields being set
 * before it sets up the toolbar, list and refresh layout.
 */
package com.valvovel.oceandaddy.college;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvovel.oceandaddy.R;
import com.valvovel.oceandaddy.widget.SimpleToolbar;
import com.valvovel.oceandaddy.widget.statelayout.StateLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class PurchasedCoursesActivity_ViewBinding implements Unbinder {
  private PurchasedCoursesActivity target;

  public PurchasedCoursesActivity_ViewBinding(PurchasedCoursesActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PurchasedCoursesActivity_ViewBinding(PurchasedCoursesActivity target, View source) {
    this.target = target;

    target.title_toolbar = Utils.findRequiredViewAsType(source, R.id.title_toolbar, "field 'title_toolbar'", SimpleToolbar.class);
    // The recycler field is bound from the id rv_list and the state layout from
    // state_product_layout, so these layout ids differ from the field names.
    target.rl_recycler_view = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rl_recycler_view'", RecyclerView.class);
    target.mStateLayout = Utils.findRequiredViewAsType(source, R.id.state_product_layout, "field 'mStateLayout'", StateLayout.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    PurchasedCoursesActivity target = this.target;
    // A second call throws here because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title_toolbar = null;
    target.rl_recycler_view = null;
    target.mStateLayout = null;
    target.refreshLayout = null;
  }
}
