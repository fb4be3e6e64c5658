/*
 * Fills the four @BindView fields of GiftVoucherDialog from a view tree and clears them again on
 * unbind. The one-argument constructor searches the window's decor view, so it only finds the
 * views once the content view is set. findRequiredViewAsType throws if a view is missing or has
 * the wrong type, and the quoted field name appears in the message. unbind drops the target first,
 * so a second call throws IllegalStateException.
 */
package com.valvovel.oceandaddy.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvovel.oceandaddy.R;

public class GiftVoucherDialog_ViewBinding implements Unbinder {
  private GiftVoucherDialog target;

  @UiThread
  public GiftVoucherDialog_ViewBinding(GiftVoucherDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GiftVoucherDialog_ViewBinding(GiftVoucherDialog target, View source) {
    this.target = target;

    target.mGiftVoucherTitle = Utils.findRequiredViewAsType(source, R.id.gift_voucher_title, "field 'mGiftVoucherTitle'", ImageView.class);
    target.mGiftVoucherText = Utils.findRequiredViewAsType(source, R.id.gift_voucher_text, "field 'mGiftVoucherText'", TextView.class);
    target.mClose = Utils.findRequiredViewAsType(source, R.id.close, "field 'mClose'", ImageView.class);
    target.mGiftVoucherReceive = Utils.findRequiredViewAsType(source, R.id.gift_voucher_receive, "field 'mGiftVoucherReceive'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GiftVoucherDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mGiftVoucherTitle = null;
    target.mGiftVoucherText = null;
    target.mClose = null;
    target.mGiftVoucherReceive = null;
  }
}
