/*
 * Assigns CommentMoreDialog's cancel, timing_layout and report_layout fields from views found by
 * id under a source view, by default the dialog window's decor view, and sets them back to null on
 * unbind. A missing id or a wrong view type makes the lookup throw.
 */
package com.valvovel.oceandaddy.widget;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvovel.oceandaddy.R;

public class CommentMoreDialog_ViewBinding implements Unbinder {
  private CommentMoreDialog target;

  @UiThread
  public CommentMoreDialog_ViewBinding(CommentMoreDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CommentMoreDialog_ViewBinding(CommentMoreDialog target, View source) {
    this.target = target;

    target.cancel = Utils.findRequiredViewAsType(source, R.id.cancel, "field 'cancel'", RelativeLayout.class);
    target.timing_layout = Utils.findRequiredViewAsType(source, R.id.timing_layout, "field 'timing_layout'", LinearLayout.class);
    target.report_layout = Utils.findRequiredViewAsType(source, R.id.report_layout, "field 'report_layout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    CommentMoreDialog target = this.target;
    // After the first unbind target is null, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cancel = null;
    target.timing_layout = null;
    target.report_layout = null;
  }
}
