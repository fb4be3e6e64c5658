/*
 * Binds TikTokActivity's view fields to views found by id, and clears them again. The one-argument
 * constructor searches the activity's window decor view; the two-argument form searches any root
 * it is given. Utils.findRequiredViewAsType throws, naming the field, when a view is missing or
 * has the wrong type, so the layout must contain all eight ids. Fields such as videoPlayer and
 * bg_image are not bound here.
 */
package com.valvovel.oceandaddy.tikTok;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.valvovel.oceandaddy.R;
import com.valvovel.oceandaddy.widget.SimpleToolbar;

public class TikTokActivity_ViewBinding implements Unbinder {
  private TikTokActivity target;

  @UiThread
  public TikTokActivity_ViewBinding(TikTokActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TikTokActivity_ViewBinding(TikTokActivity target, View source) {
    this.target = target;

    target.title_toolbar = Utils.findRequiredViewAsType(source, R.id.title_toolbar, "field 'title_toolbar'", SimpleToolbar.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.avatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'avatar'", SimpleDraweeView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.tips = Utils.findRequiredViewAsType(source, R.id.tips, "field 'tips'", TextView.class);
    target.give_thumbs_up = Utils.findRequiredViewAsType(source, R.id.give_thumbs_up, "field 'give_thumbs_up'", ImageView.class);
    target.give_thumbs_up_num = Utils.findRequiredViewAsType(source, R.id.give_thumbs_up_num, "field 'give_thumbs_up_num'", TextView.class);
    target.forward_layout = Utils.findRequiredViewAsType(source, R.id.forward_layout, "field 'forward_layout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TikTokActivity target = this.target;
    // unbind works once: it nulls target and all eight fields, so a second call throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title_toolbar = null;
    target.recyclerView = null;
    target.avatar = null;
    target.name = null;
    target.tips = null;
    target.give_thumbs_up = null;
    target.give_thumbs_up_num = null;
    target.forward_layout = null;
  }
}
