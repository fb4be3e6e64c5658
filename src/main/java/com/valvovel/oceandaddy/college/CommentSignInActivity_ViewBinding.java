/*
 * Binding for CommentSignInActivity: the constructor looks up the toolbar, photo list, publish
 * button and comment box by id in the source view and assigns them to the activity's fields, and
 * unbind nulls those fields.
 */
package com.valvovel.oceandaddy.college;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.roundview.RoundTextView;
import com.valvovel.oceandaddy.R;
import com.valvovel.oceandaddy.widget.SimpleToolbar;

public class CommentSignInActivity_ViewBinding implements Unbinder {
  private CommentSignInActivity target;

  /**
   * Uses the window's decor view as the source, so the layout must already be set.
   */
  public CommentSignInActivity_ViewBinding(CommentSignInActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CommentSignInActivity_ViewBinding(CommentSignInActivity target, View source) {
    this.target = target;

    // Each lookup fails with the quoted field name when the id is missing or the view has another
    // type.
    target.title_toolbar = Utils.findRequiredViewAsType(source, R.id.title_toolbar, "field 'title_toolbar'", SimpleToolbar.class);
    target.recycler_view_image = Utils.findRequiredViewAsType(source, R.id.recycler_view_image, "field 'recycler_view_image'", RecyclerView.class);
    target.confirm_publication = Utils.findRequiredViewAsType(source, R.id.confirm_publication, "field 'confirm_publication'", RoundTextView.class);
    target.comment = Utils.findRequiredViewAsType(source, R.id.comment, "field 'comment'", EditText.class);
  }

  @Override
  public void unbind() {
    CommentSignInActivity target = this.target;
    // A second unbind throws, since the target reference is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title_toolbar = null;
    target.recycler_view_image = null;
    target.confirm_publication = null;
    target.comment = null;
  }
}
