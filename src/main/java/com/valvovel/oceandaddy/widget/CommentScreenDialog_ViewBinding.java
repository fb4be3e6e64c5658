/*
 * Assigns CommentScreenDialog's three view fields from views found by id under a source view, by
 * default the dialog window's decor view. unbind sets them back to null so the dialog keeps no
 * view references. Lookups throw when an id is missing or the view has another type.
 */
package com.valvovel.oceandaddy.widget;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvovel.oceandaddy.R;

public class CommentScreenDialog_ViewBinding implements Unbinder {
  private CommentScreenDialog target;

  @UiThread
  public CommentScreenDialog_ViewBinding(CommentScreenDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CommentScreenDialog_ViewBinding(CommentScreenDialog target, View source) {
    this.target = target;

    target.cancel = Utils.findRequiredViewAsType(source, R.id.cancel, "field 'cancel'", RelativeLayout.class);
    target.timing_layout = Utils.findRequiredViewAsType(source, R.id.timing_layout, "field 'timing_layout'", LinearLayout.class);
    target.report_layout = Utils.findRequiredViewAsType(source, R.id.report_layout, "field 'report_layout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    CommentScreenDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Setting target to null first makes a repeated unbind throw.
    this.target = null;

    target.cancel = null;
    target.timing_layout = null;
    target.report_layout = null;
  }
}
