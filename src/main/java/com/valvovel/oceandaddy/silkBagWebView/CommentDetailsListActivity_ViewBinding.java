/*
 * Binds every view field of CommentDetailsListActivity to its layout view by id, and clears those
 * fields again on unbind. The one-argument constructor uses the window's decor view as the search
 * root. Each lookup fails with an exception naming the field if the view is missing or of another
 * type. unbind may run only once: it drops the target and nulls every field so the views are no
 * longer held.
 */
package com.valvovel.oceandaddy.silkBagWebView;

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

import com.facebook.drawee.view.SimpleDraweeView;
import com.flyco.roundview.RoundRelativeLayout;
import com.valvovel.oceandaddy.R;

public class CommentDetailsListActivity_ViewBinding implements Unbinder {
  private CommentDetailsListActivity target;

  @UiThread
  public CommentDetailsListActivity_ViewBinding(CommentDetailsListActivity target) {
    // The decor view is the root of the window, so ids anywhere in the layout the activity set are
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CommentDetailsListActivity_ViewBinding(CommentDetailsListActivity target, View source) {
    this.target = target;

    // Each required lookup throws with the quoted field description in its message when the id is
    // absent or the view is not of the given class. A layout change that drops one of these views
    // therefore fails here, at bind time.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.close = Utils.findRequiredViewAsType(source, R.id.close, "field 'close'", LinearLayout.class);
    target.avatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'avatar'", SimpleDraweeView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.age = Utils.findRequiredViewAsType(source, R.id.age, "field 'age'", TextView.class);
    target.comment_content = Utils.findRequiredViewAsType(source, R.id.comment_content, "field 'comment_content'", TextView.class);
    target.comment_time = Utils.findRequiredViewAsType(source, R.id.comment_time, "field 'comment_time'", TextView.class);
    target.number_points = Utils.findRequiredViewAsType(source, R.id.number_points, "field 'number_points'", TextView.class);
    target.reply_all = Utils.findRequiredViewAsType(source, R.id.reply_all, "field 'reply_all'", TextView.class);
    target.comment_round = Utils.findRequiredViewAsType(source, R.id.comment_round, "field 'comment_round'", RelativeLayout.class);
    target.follow = Utils.findRequiredViewAsType(source, R.id.follow, "field 'follow'", RoundRelativeLayout.class);
    target.points = Utils.findRequiredViewAsType(source, R.id.points, "field 'points'", ImageView.class);
    target.follow_image = Utils.findRequiredViewAsType(source, R.id.follow_image, "field 'follow_image'", ImageView.class);
    target.follow_text = Utils.findRequiredViewAsType(source, R.id.follow_text, "field 'follow_text'", TextView.class);
    target.reply_layout = Utils.findRequiredViewAsType(source, R.id.reply_layout, "field 'reply_layout'", LinearLayout.class);
    target.points_layout = Utils.findRequiredViewAsType(source, R.id.points_layout, "field 'points_layout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommentDetailsListActivity target = this.target;
    // A second unbind finds target null and throws, so bindings are cleared exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields keeps the activity from holding the view tree after unbinding.
    target.recyclerView = null;
    target.close = null;
    target.avatar = null;
    target.name = null;
    target.age = null;
    target.comment_content = null;
    target.comment_time = null;
    target.number_points = null;
    target.reply_all = null;
    target.comment_round = null;
    target.follow = null;
    target.points = null;
    target.follow_image = null;
    target.follow_text = null;
    target.reply_layout = null;
    target.points_layout = null;
  }
}
