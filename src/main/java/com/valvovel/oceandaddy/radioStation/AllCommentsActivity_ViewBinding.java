/*
 * Finds each required view of AllCommentsActivity by id under a root view, which defaults to the
 * window's decor view, and writes it into the matching activity field. unbind later nulls those
 * fields again. Construction must happen after the layout is set, because every lookup is required
 * and none may be missing. An unbinder can be used only once: a second unbind throws.
 */
package com.valvovel.oceandaddy.radioStation;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.valvovel.oceandaddy.R;
import com.valvovel.oceandaddy.widget.SimpleToolbar;
import com.valvovel.oceandaddy.widget.statelayout.StateLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class AllCommentsActivity_ViewBinding implements Unbinder {
  private AllCommentsActivity target;

  @UiThread
  public AllCommentsActivity_ViewBinding(AllCommentsActivity target) {
    // The decor view is the window's top-level view, so every id in the activity's layout can be
    // found under it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AllCommentsActivity_ViewBinding(AllCommentsActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with the quoted field name if the id is missing or the view has
    // a different type. Binding never leaves a field silently null.
    target.play_cover = Utils.findRequiredViewAsType(source, R.id.play_cover, "field 'play_cover'", SimpleDraweeView.class);
    target.title_toolbar = Utils.findRequiredViewAsType(source, R.id.title_toolbar, "field 'title_toolbar'", SimpleToolbar.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.comment_round = Utils.findRequiredViewAsType(source, R.id.comment_round, "field 'comment_round'", RelativeLayout.class);
    target.comment_name = Utils.findRequiredViewAsType(source, R.id.comment_name, "field 'comment_name'", TextView.class);
    target.subscribe_num = Utils.findRequiredViewAsType(source, R.id.subscribe_num, "field 'subscribe_num'", TextView.class);
    // mStateLayout is bound from the id state_product_layout, not from an id matching its field
    // name.
    target.mStateLayout = Utils.findRequiredViewAsType(source, R.id.state_product_layout, "field 'mStateLayout'", StateLayout.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AllCommentsActivity target = this.target;
    // A cleared target marks this binder as already unbound, so a repeat call fails loudly.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is dropped before the fields are nulled, so this binder no longer holds the
    // activity.
    this.target = null;

    target.play_cover = null;
    target.title_toolbar = null;
    target.recyclerView = null;
    target.comment_round = null;
    target.comment_name = null;
    target.subscribe_num = null;
    target.mStateLayout = null;
    target.refreshLayout = null;
  }
}
