/*
 * Binds the cast screen activity's view fields to views in its layout, and clears them again in
 * unbind(). The one-argument constructor uses the window's decor view as the search root and
 * passes it to the two-argument constructor. That constructor looks up each id and assigns the
 * matching field on the target. unbind() nulls the stored target first and then every field it
 * set, so the activity stops holding those views.
 */
package com.valvovel.oceandaddy.castScreen;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvovel.oceandaddy.R;
import com.valvovel.oceandaddy.widget.SimpleToolbar;

public class CastScreenActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind(). It is null afterwards, which is how a repeated unbind is
   * detected.
   */
  private CastScreenActivity target;

  @UiThread
  public CastScreenActivity_ViewBinding(CastScreenActivity target) {
    // The decor view is the root of the whole window, so any id inflated into the activity's
    // content can be found from it. The content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CastScreenActivity_ViewBinding(CastScreenActivity target, View source) {
    this.target = target;

    // ButterKnife's required-view helper throws an exception naming the field, instead of leaving
    // it null, when the id is missing or the view is of another type.
    target.title_toolbar = Utils.findRequiredViewAsType(source, R.id.title_toolbar, "field 'title_toolbar'", SimpleToolbar.class);
    target.wifi_name = Utils.findRequiredViewAsType(source, R.id.wifi_name, "field 'wifi_name'", TextView.class);
    target.cast_scree_progres = Utils.findRequiredViewAsType(source, R.id.cast_scree_progres, "field 'cast_scree_progres'", ImageView.class);
    target.loading_layout = Utils.findRequiredViewAsType(source, R.id.loading_layout, "field 'loading_layout'", LinearLayout.class);
    target.search_empty = Utils.findRequiredViewAsType(source, R.id.search_empty, "field 'search_empty'", LinearLayout.class);
    target.retry = Utils.findRequiredViewAsType(source, R.id.retry, "field 'retry'", RelativeLayout.class);
    target.wifi_not_connected = Utils.findRequiredViewAsType(source, R.id.wifi_not_connected, "field 'wifi_not_connected'", LinearLayout.class);
    target.wifi_connected = Utils.findRequiredViewAsType(source, R.id.wifi_connected, "field 'wifi_connected'", RelativeLayout.class);
    target.search_layout = Utils.findRequiredViewAsType(source, R.id.search_layout, "field 'search_layout'", RelativeLayout.class);
    // The id is rv_list while the field is rl_recycler_view. The description string names the
    // field, so lookup errors point at the activity member.
    target.rl_recycler_view = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rl_recycler_view'", RecyclerView.class);
    target.rv_list_layout = Utils.findRequiredViewAsType(source, R.id.rv_list_layout, "field 'rv_list_layout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CastScreenActivity target = this.target;
    // A second call lands here because the first one set the target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title_toolbar = null;
    target.wifi_name = null;
    target.cast_scree_progres = null;
    target.loading_layout = null;
    target.search_empty = null;
    target.retry = null;
    target.wifi_not_connected = null;
    target.wifi_connected = null;
    target.search_layout = null;
    target.rl_recycler_view = null;
    target.rv_list_layout = null;
  }
}
