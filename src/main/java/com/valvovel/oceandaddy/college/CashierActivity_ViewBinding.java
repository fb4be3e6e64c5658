/*
 * Assigns CashierActivity's view fields from its layout and releases them in unbind().
 * Constructing from the activity alone searches the window's decor view. The two-argument
 * constructor does every lookup in turn and keeps the activity as its target. unbind() drops the
 * target reference and sets each bound field back to null; a second call throws because the target
 * is already gone.
 */
package com.valvovel.oceandaddy.college;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.roundview.RoundTextView;
import com.valvovel.oceandaddy.R;
import com.valvovel.oceandaddy.widget.SimpleToolbar;

public class CashierActivity_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and unbind().
   */
  private CashierActivity target;

  @UiThread
  public CashierActivity_ViewBinding(CashierActivity target) {
    // Uses the decor view so every id from the content view is reachable; the content view must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CashierActivity_ViewBinding(CashierActivity target, View source) {
    this.target = target;

    // A missing id or a view of another class raises an exception naming the field, so a layout
    // change fails here rather than later at a null field.
    target.title_toolbar = Utils.findRequiredViewAsType(source, R.id.title_toolbar, "field 'title_toolbar'", SimpleToolbar.class);
    target.price_number = Utils.findRequiredViewAsType(source, R.id.price_number, "field 'price_number'", TextView.class);
    target.course_name = Utils.findRequiredViewAsType(source, R.id.course_name, "field 'course_name'", TextView.class);
    target.coupon_name = Utils.findRequiredViewAsType(source, R.id.coupon_name, "field 'coupon_name'", TextView.class);
    target.learning_currency_number = Utils.findRequiredViewAsType(source, R.id.learning_currency_number, "field 'learning_currency_number'", TextView.class);
    target.learning_currency_layout = Utils.findRequiredViewAsType(source, R.id.learning_currency_layout, "field 'learning_currency_layout'", LinearLayout.class);
    target.ali_layout = Utils.findRequiredViewAsType(source, R.id.ali_layout, "field 'ali_layout'", LinearLayout.class);
    target.wechat_layout = Utils.findRequiredViewAsType(source, R.id.wechat_layout, "field 'wechat_layout'", LinearLayout.class);
    target.cashier_select = Utils.findRequiredViewAsType(source, R.id.cashier_select, "field 'cashier_select'", ImageView.class);
    target.ali_select = Utils.findRequiredViewAsType(source, R.id.ali_select, "field 'ali_select'", ImageView.class);
    target.wechat_select = Utils.findRequiredViewAsType(source, R.id.wechat_select, "field 'wechat_select'", ImageView.class);
    target.confirm_payment = Utils.findRequiredViewAsType(source, R.id.confirm_payment, "field 'confirm_payment'", RoundTextView.class);
    // initView hides label at start, but the layout must still contain it.
    target.label = Utils.findRequiredViewAsType(source, R.id.label, "field 'label'", TextView.class);
    target.coupon_layout = Utils.findRequiredViewAsType(source, R.id.coupon_layout, "field 'coupon_layout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CashierActivity target = this.target;
    // The target is read into a local first so its fields can still be reset after this.target is
    // nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title_toolbar = null;
    target.price_number = null;
    target.course_name = null;
    target.coupon_name = null;
    target.learning_currency_number = null;
    target.learning_currency_layout = null;
    target.ali_layout = null;
    target.wechat_layout = null;
    target.cashier_select = null;
    target.ali_select = null;
    target.wechat_select = null;
    target.confirm_payment = null;
    target.label = null;
    target.coupon_layout = null;
  }
}
