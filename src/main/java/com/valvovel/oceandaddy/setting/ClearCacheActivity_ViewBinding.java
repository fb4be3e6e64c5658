/*
 * Binds the activity's six annotated view fields to views found by id, and releases them on
 * unbind. Each lookup is required, so a layout that lacks one of these ids fails at bind time. The
 * stored target lets unbind run only once.
 */
package com.valvovel.oceandaddy.setting;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvovel.oceandaddy.R;
import com.valvovel.oceandaddy.widget.SimpleToolbar;

public class ClearCacheActivity_ViewBinding implements Unbinder {
  private ClearCacheActivity target;

  public ClearCacheActivity_ViewBinding(ClearCacheActivity target) {
    // With no explicit source, views are looked up from the window's decor view, so the activity's
    // layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public ClearCacheActivity_ViewBinding(ClearCacheActivity target, View source) {
    this.target = target;

    target.title_toolbar = Utils.findRequiredViewAsType(source, R.id.title_toolbar, "field 'title_toolbar'", SimpleToolbar.class);
    target.total_occupied_space = Utils.findRequiredViewAsType(source, R.id.total_occupied_space, "field 'total_occupied_space'", TextView.class);
    target.download_size = Utils.findRequiredViewAsType(source, R.id.download_size, "field 'download_size'", TextView.class);
    target.cache_size = Utils.findRequiredViewAsType(source, R.id.cache_size, "field 'cache_size'", TextView.class);
    target.download_size_layout = Utils.findRequiredViewAsType(source, R.id.download_size_layout, "field 'download_size_layout'", RelativeLayout.class);
    target.cache_layout = Utils.findRequiredViewAsType(source, R.id.cache_layout, "field 'cache_layout'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    ClearCacheActivity target = this.target;
    // A second unbind throws, because the first call clears the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to the bound views.
    target.title_toolbar = null;
    target.total_occupied_space = null;
    target.download_size = null;
    target.cache_size = null;
    target.download_size_layout = null;
    target.cache_layout = null;
  }
}
