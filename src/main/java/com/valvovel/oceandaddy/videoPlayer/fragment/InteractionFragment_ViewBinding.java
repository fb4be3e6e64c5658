/*
 * Binds the fragment's five annotated views. The constructor looks each view up by id in the
 * source view and casts it into the matching field; unbind clears them all.
 */
package com.valvovel.oceandaddy.videoPlayer.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.flyco.roundview.RoundRelativeLayout;
import com.valvovel.oceandaddy.R;
import com.valvovel.oceandaddy.widget.statelayout.StateLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class InteractionFragment_ViewBinding implements Unbinder {
  private InteractionFragment target;

  public InteractionFragment_ViewBinding(InteractionFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with an error naming the field if the id is missing or the view
    // has another type.
    target.mCommentLayout = Utils.findRequiredViewAsType(source, R.id.comment_layout, "field 'mCommentLayout'", RoundRelativeLayout.class);
    target.mCommentRecycler = Utils.findRequiredViewAsType(source, R.id.comment_recycler, "field 'mCommentRecycler'", RecyclerView.class);
    target.mAvatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'mAvatar'", SimpleDraweeView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.mStateLayout = Utils.findRequiredViewAsType(source, R.id.state_product_layout, "field 'mStateLayout'", StateLayout.class);
  }

  @Override
  public void unbind() {
    InteractionFragment target = this.target;
    // Clearing target first makes a second unbind call throw instead of nulling the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCommentLayout = null;
    target.mCommentRecycler = null;
    target.mAvatar = null;
    target.refreshLayout = null;
    target.mStateLayout = null;
  }
}
