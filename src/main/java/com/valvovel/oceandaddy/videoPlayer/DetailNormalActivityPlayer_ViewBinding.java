/*
 * Binds the views of a DetailNormalActivityPlayer layout into its fields and clears them again,
 * following ButterKnife's Unbinder contract. A constructor looks up nineteen views by id under a
 * root view and assigns each one to a field of the target, and unbind nulls the same fields once.
 * The target fields are written directly, so they must be visible from this package.
 */
package com.valvovel.oceandaddy.videoPlayer;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.valvovel.oceandaddy.R;
import com.valvovel.oceandaddy.videoPlayer.video.LandLayoutVideo;

public class DetailNormalActivityPlayer_ViewBinding implements Unbinder {
  /**
   * Held until unbind; a null value afterwards marks the bindings as cleared.
   */
  private DetailNormalActivityPlayer target;

  @UiThread
  public DetailNormalActivityPlayer_ViewBinding(DetailNormalActivityPlayer target) {
    // Uses the window's decor view as the lookup root, so every id must exist somewhere in the
    // activity's window, which means this should run after the content view is set.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Any root view works here, such as an inflated layout, as long as it contains all nineteen ids.
   */
  @UiThread
  public DetailNormalActivityPlayer_ViewBinding(DetailNormalActivityPlayer target, View source) {
    this.target = target;

    // findRequiredViewAsType finds the view by id and casts it to the given class; a missing view
    // or a wrong type throws, and the quoted field name appears in that error.
    target.detailPlayer = Utils.findRequiredViewAsType(source, R.id.detail_player, "field 'detailPlayer'", LandLayoutVideo.class);
    target.detail_player_layout = Utils.findRequiredViewAsType(source, R.id.detail_player_layout, "field 'detail_player_layout'", RelativeLayout.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", SlidingTabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
    target.discount_detail_price = Utils.findRequiredViewAsType(source, R.id.discount_detail_price, "field 'discount_detail_price'", TextView.class);
    target.membership_detail_price = Utils.findRequiredViewAsType(source, R.id.membership_detail_price, "field 'membership_detail_price'", TextView.class);
    target.membership_layout = Utils.findRequiredViewAsType(source, R.id.membership_layout, "field 'membership_layout'", RelativeLayout.class);
    target.member_exclusive_background = Utils.findRequiredViewAsType(source, R.id.member_exclusive_background, "field 'member_exclusive_background'", RelativeLayout.class);
    target.discount_detail_price_layout = Utils.findRequiredViewAsType(source, R.id.discount_detail_price_layout, "field 'discount_detail_price_layout'", RelativeLayout.class);
    target.try_see_layout = Utils.findRequiredViewAsType(source, R.id.try_see_layout, "field 'try_see_layout'", RelativeLayout.class);
    target.want_learn = Utils.findRequiredViewAsType(source, R.id.want_learn, "field 'want_learn'", ImageView.class);
    target.want_learn_text = Utils.findRequiredViewAsType(source, R.id.want_learn_text, "field 'want_learn_text'", TextView.class);
    target.want_learn_layout = Utils.findRequiredViewAsType(source, R.id.want_learn_layout, "field 'want_learn_layout'", RelativeLayout.class);
    target.bottom_layout = Utils.findRequiredViewAsType(source, R.id.bottom_layout, "field 'bottom_layout'", RelativeLayout.class);
    target.layout_top = Utils.findRequiredViewAsType(source, R.id.layout_top, "field 'layout_top'", LinearLayout.class);
    target.miracast = Utils.findRequiredViewAsType(source, R.id.miracast, "field 'miracast'", ImageView.class);
    target.mVideoShare = Utils.findRequiredViewAsType(source, R.id.video_share, "field 'mVideoShare'", ImageView.class);
    target.join_learning_layout = Utils.findRequiredViewAsType(source, R.id.join_learning_layout, "field 'join_learning_layout'", RelativeLayout.class);
    target.learn_layout = Utils.findRequiredViewAsType(source, R.id.learn_layout, "field 'learn_layout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DetailNormalActivityPlayer target = this.target;
    // A second unbind call throws rather than silently succeeding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is dropped before the fields are nulled, so the binding no longer references the
    // activity.
    this.target = null;

    // Nulling each field lets the views be released while the activity object lives on, and any
    // later field access sees null.
    target.detailPlayer = null;
    target.detail_player_layout = null;
    target.mTabLayout = null;
    target.mViewPager = null;
    target.discount_detail_price = null;
    target.membership_detail_price = null;
    target.membership_layout = null;
    target.member_exclusive_background = null;
    target.discount_detail_price_layout = null;
    target.try_see_layout = null;
    target.want_learn = null;
    target.want_learn_text = null;
    target.want_learn_layout = null;
    target.bottom_layout = null;
    target.layout_top = null;
    target.miracast = null;
    target.mVideoShare = null;
    target.join_learning_layout = null;
    target.learn_layout = null;
  }
}
