/*
 * Fills the activity's comment RecyclerView field from the comment_recycler view and sets it back
 * to null on unbind. The one-argument constructor looks the view up in the window's decor view.
 */
package com.valvovel.oceandaddy.comments;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvovel.oceandaddy.R;

public class CommentsBaseActivity_ViewBinding implements Unbinder {
  private CommentsBaseActivity target;

  public CommentsBaseActivity_ViewBinding(CommentsBaseActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CommentsBaseActivity_ViewBinding(CommentsBaseActivity target, View source) {
    this.target = target;

    target.mCommentRecycler = Utils.findRequiredViewAsType(source, R.id.comment_recycler, "field 'mCommentRecycler'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    CommentsBaseActivity target = this.target;
    // Since target is set to null, a second unbind throws instead of clearing the field again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCommentRecycler = null;
  }
}
