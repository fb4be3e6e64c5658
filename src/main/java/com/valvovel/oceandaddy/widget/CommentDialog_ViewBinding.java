/*
 * Binds CommentDialog's publish, et_comment and write_comments fields to views found by id under a
 * source view, and sets them back to null on unbind. The one-argument constructor searches the
 * dialog window's decor view, so it finds the views only after the content view is set. A missing
 * id or a view of another type makes the lookup throw.
 */
package com.valvovel.oceandaddy.widget;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.roundview.RoundTextView;
import com.valvovel.oceandaddy.R;

public class CommentDialog_ViewBinding implements Unbinder {
  private CommentDialog target;

  @UiThread
  public CommentDialog_ViewBinding(CommentDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CommentDialog_ViewBinding(CommentDialog target, View source) {
    this.target = target;

    target.publish = Utils.findRequiredViewAsType(source, R.id.publish, "field 'publish'", RoundTextView.class);
    target.et_comment = Utils.findRequiredViewAsType(source, R.id.et_comment, "field 'et_comment'", EditText.class);
    target.write_comments = Utils.findRequiredViewAsType(source, R.id.write_comments, "field 'write_comments'", TextView.class);
  }

  @Override
  public void unbind() {
    CommentDialog target = this.target;
    // The first unbind sets target to null, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.publish = null;
    target.et_comment = null;
    target.write_comments = null;
  }
}
