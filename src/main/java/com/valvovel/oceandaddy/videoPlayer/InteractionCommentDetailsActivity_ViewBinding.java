/*
 * Binds and releases the activity's views. The constructors look up each view by id under a root
 * view and assign it to the matching field of InteractionCommentDetailsActivity, and unbind sets
 * every one of those fields back to null. Binding has to finish before initView touches any of the
 * fields, and unbind may run only once per instance.
 */
package com.valvovel.oceandaddy.videoPlayer;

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
import com.valvovel.oceandaddy.widget.MessagePicturesLayout;

public class InteractionCommentDetailsActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; a null value marks the bindings as already cleared.
   */
  private InteractionCommentDetailsActivity target;

  @UiThread
  public InteractionCommentDetailsActivity_ViewBinding(InteractionCommentDetailsActivity target) {
    // Uses the window's decor view as the root, so every view in the activity's layout can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup is required: findRequiredViewAsType throws when the id is absent under source or
   * the view has another class, naming the field in the message. A layout edit that drops or
   * retypes one of these ids therefore fails at bind time, not later.
   */
  @UiThread
  public InteractionCommentDetailsActivity_ViewBinding(InteractionCommentDetailsActivity target,
      View source) {
    this.target = target;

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
    target.l_pictures = Utils.findRequiredViewAsType(source, R.id.l_pictures, "field 'l_pictures'", MessagePicturesLayout.class);
    target.voice_button = Utils.findRequiredViewAsType(source, R.id.voice_button, "field 'voice_button'", RelativeLayout.class);
    target.voice_play_time = Utils.findRequiredViewAsType(source, R.id.voice_play_time, "field 'voice_play_time'", TextView.class);
    target.follow_image = Utils.findRequiredViewAsType(source, R.id.follow_image, "field 'follow_image'", ImageView.class);
    target.follow_text = Utils.findRequiredViewAsType(source, R.id.follow_text, "field 'follow_text'", TextView.class);
    target.follow_layout = Utils.findRequiredViewAsType(source, R.id.follow_layout, "field 'follow_layout'", LinearLayout.class);
    target.points = Utils.findRequiredViewAsType(source, R.id.points, "field 'points'", ImageView.class);
    target.points_layout = Utils.findRequiredViewAsType(source, R.id.points_layout, "field 'points_layout'", LinearLayout.class);
    target.reply_layout = Utils.findRequiredViewAsType(source, R.id.reply_layout, "field 'reply_layout'", LinearLayout.class);
    target.follow = Utils.findRequiredViewAsType(source, R.id.follow, "field 'follow'", RoundRelativeLayout.class);
  }

  @Override
  public void unbind() {
    // A second call throws IllegalStateException because the first call cleared target. The
    // reference is dropped before the fields are nulled, and afterwards any access to these view
    // fields finds null.
    InteractionCommentDetailsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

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
    target.l_pictures = null;
    target.voice_button = null;
    target.voice_play_time = null;
    target.follow_image = null;
    target.follow_text = null;
    target.follow_layout = null;
    target.points = null;
    target.points_layout = null;
    target.reply_layout = null;
    target.follow = null;
  }
}
