/*
 * Connects the five @BindView fields of RadioStationListActivity to their views by id and clears
 * them again on unbind. Each lookup throws with the field name in the message if the id is absent
 * or the view has a different type.
 */
package com.valvovel.oceandaddy.radioStation;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvovel.oceandaddy.R;
import com.valvovel.oceandaddy.widget.SimpleToolbar;
import com.valvovel.oceandaddy.widget.statelayout.StateLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class RadioStationListActivity_ViewBinding implements Unbinder {
  private RadioStationListActivity target;

  /**
   * With no root view given, lookups search the activity window's decor view, so the content
   * layout must already be set.
   */
  @UiThread
  public RadioStationListActivity_ViewBinding(RadioStationListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RadioStationListActivity_ViewBinding(RadioStationListActivity target, View source) {
    this.target = target;

    target.title_toolbar = Utils.findRequiredViewAsType(source, R.id.title_toolbar, "field 'title_toolbar'", SimpleToolbar.class);
    target.recycle_view = Utils.findRequiredViewAsType(source, R.id.recycle_view, "field 'recycle_view'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.mStateLayout = Utils.findRequiredViewAsType(source, R.id.state_product_layout, "field 'mStateLayout'", StateLayout.class);
    target.mSongsSource = Utils.findRequiredViewAsType(source, R.id.songs_source, "field 'mSongsSource'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RadioStationListActivity target = this.target;
    // A second unbind throws; target is cleared first so this object no longer holds the activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the views be released along with the activity.
    target.title_toolbar = null;
    target.recycle_view = null;
    target.refreshLayout = null;
    target.mStateLayout = null;
    target.mSongsSource = null;
  }
}
