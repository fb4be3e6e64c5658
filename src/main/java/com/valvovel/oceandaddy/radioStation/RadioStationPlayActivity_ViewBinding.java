/*
 * Connects twenty-six view fields of RadioStationPlayActivity to views in its layout by id and
 * nulls them again in unbind. The two constructors differ only in the root that is searched: the
 * one-argument form uses the activity window's decor view. Each lookup throws if the id is missing
 * or the view is not of the requested type, and the field name in the message shows which one
 * failed. The constructor and unbind list the same fields, so a newly bound view must be added in
 * both places.
 */
package com.valvovel.oceandaddy.radioStation;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.flyco.roundview.RoundRelativeLayout;
import com.valvovel.oceandaddy.R;
import com.valvovel.oceandaddy.widget.statelayout.StateLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class RadioStationPlayActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; set to null by unbind, which is how a repeated unbind is detected.
   */
  private RadioStationPlayActivity target;

  @UiThread
  public RadioStationPlayActivity_ViewBinding(RadioStationPlayActivity target) {
    // Delegates with the decor view, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RadioStationPlayActivity_ViewBinding(RadioStationPlayActivity target, View source) {
    this.target = target;

    // iv_cover and play_cover are both Fresco SimpleDraweeView images, unlike the plain ImageView
    // fields below.
    target.iv_cover = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'iv_cover'", SimpleDraweeView.class);
    target.back_img_layout = Utils.findRequiredViewAsType(source, R.id.back_img_layout, "field 'back_img_layout'", RelativeLayout.class);
    target.play_cover = Utils.findRequiredViewAsType(source, R.id.play_cover, "field 'play_cover'", SimpleDraweeView.class);
    // recycle_view, refreshLayout and state_product_layout are looked up under this activity's own
    // root view, so sharing ids with the list screen does not matter here.
    target.recycle_view = Utils.findRequiredViewAsType(source, R.id.recycle_view, "field 'recycle_view'", RecyclerView.class);
    target.comment_layout = Utils.findRequiredViewAsType(source, R.id.comment_layout, "field 'comment_layout'", RelativeLayout.class);
    target.comments_number = Utils.findRequiredViewAsType(source, R.id.comments_number, "field 'comments_number'", TextView.class);
    target.comments = Utils.findRequiredViewAsType(source, R.id.comments, "field 'comments'", ImageView.class);
    // comment_round and subscription_layout are RoundRelativeLayout, while back_img_layout and
    // comment_layout are plain RelativeLayout; each field's declared type must accept the class
    // passed here.
    target.comment_round = Utils.findRequiredViewAsType(source, R.id.comment_round, "field 'comment_round'", RoundRelativeLayout.class);
    target.subscription_layout = Utils.findRequiredViewAsType(source, R.id.subscription_layout, "field 'subscription_layout'", RoundRelativeLayout.class);
    target.radio_statio_more = Utils.findRequiredViewAsType(source, R.id.radio_statio_more, "field 'radio_statio_more'", ImageView.class);
    // play, next and last are bound as ImageView, so their layout views must be ImageView or a
    // subclass.
    target.play = Utils.findRequiredViewAsType(source, R.id.play, "field 'play'", ImageView.class);
    target.next = Utils.findRequiredViewAsType(source, R.id.next, "field 'next'", ImageView.class);
    target.last = Utils.findRequiredViewAsType(source, R.id.last, "field 'last'", ImageView.class);
    // sb_progress is the only SeekBar bound here.
    target.sb_progress = Utils.findRequiredViewAsType(source, R.id.sb_progress, "field 'sb_progress'", SeekBar.class);
    target.play_name = Utils.findRequiredViewAsType(source, R.id.play_name, "field 'play_name'", TextView.class);
    target.subscribe_num = Utils.findRequiredViewAsType(source, R.id.subscribe_num, "field 'subscribe_num'", TextView.class);
    target.radio_station_down_layout = Utils.findRequiredViewAsType(source, R.id.radio_station_down_layout, "field 'radio_station_down_layout'", LinearLayout.class);
    target.play_all_number = Utils.findRequiredViewAsType(source, R.id.play_all_number, "field 'play_all_number'", TextView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.mStateLayout = Utils.findRequiredViewAsType(source, R.id.state_product_layout, "field 'mStateLayout'", StateLayout.class);
    target.subscription = Utils.findRequiredViewAsType(source, R.id.subscription, "field 'subscription'", TextView.class);
    target.follow = Utils.findRequiredViewAsType(source, R.id.follow, "field 'follow'", ImageView.class);
    // start_text and end_text are bound as TextView.
    target.start_text = Utils.findRequiredViewAsType(source, R.id.start_text, "field 'start_text'", TextView.class);
    target.end_text = Utils.findRequiredViewAsType(source, R.id.end_text, "field 'end_text'", TextView.class);
    // radio_sort_layout must be a LinearLayout and radio_station_sort_image an ImageView.
    target.radio_sort_layout = Utils.findRequiredViewAsType(source, R.id.radio_sort_layout, "field 'radio_sort_layout'", LinearLayout.class);
    target.radio_station_sort_image = Utils.findRequiredViewAsType(source, R.id.radio_station_sort_image, "field 'radio_station_sort_image'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RadioStationPlayActivity target = this.target;
    // Throws on a second unbind instead of touching a cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each field set in the constructor is nulled here in the same order so the views can be
    // released with the activity.
    target.iv_cover = null;
    target.back_img_layout = null;
    target.play_cover = null;
    target.recycle_view = null;
    target.comment_layout = null;
    target.comments_number = null;
    target.comments = null;
    target.comment_round = null;
    target.subscription_layout = null;
    target.radio_statio_more = null;
    target.play = null;
    target.next = null;
    target.last = null;
    target.sb_progress = null;
    target.play_name = null;
    target.subscribe_num = null;
    target.radio_station_down_layout = null;
    target.play_all_number = null;
    target.refreshLayout = null;
    target.mStateLayout = null;
    target.subscription = null;
    target.follow = null;
    target.start_text = null;
    target.end_text = null;
    target.radio_sort_layout = null;
    target.radio_station_sort_image = null;
  }
}
