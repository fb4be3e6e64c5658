/*
 * Binds AllCommentsActivity's three view fields to the views with those ids in a source view,
 * after the parent binding has bound its own fields. The one-argument constructor uses the
 * window's decor view as the source. unbind clears these fields before calling the parent's
 * unbind, and a second call throws IllegalStateException.
 */
package com.valvovel.oceandaddy.safetyKnowledge;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.valvovel.oceandaddy.R;
import com.valvovel.oceandaddy.comments.CommentsBaseActivity_ViewBinding;
import com.valvovel.oceandaddy.widget.SimpleToolbar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class AllCommentsActivity_ViewBinding extends CommentsBaseActivity_ViewBinding {
  private AllCommentsActivity target;

  @UiThread
  public AllCommentsActivity_ViewBinding(AllCommentsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AllCommentsActivity_ViewBinding(AllCommentsActivity target, View source) {
    super(target, source);
    this.target = target;

    // Fails if no view has this id or if it has another type; the quoted field name is used in
    // that failure's message.
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.title_toolbar = Utils.findRequiredViewAsType(source, R.id.title_toolbar, "field 'title_toolbar'", SimpleToolbar.class);
    target.mCommentRecycler = Utils.findRequiredViewAsType(source, R.id.comment_recycler, "field 'mCommentRecycler'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    AllCommentsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind call hit the check above.
    this.target = null;

    target.mRefreshLayout = null;
    target.title_toolbar = null;
    target.mCommentRecycler = null;

    super.unbind();
  }
}
