/*
 * Fills the four @BindView fields of GiftVoucherListDialog, RecyclerView included, from a view
 * tree and nulls them on unbind. The one-argument constructor searches the window's decor view, so
 * it finds the views only after setContentView. Each lookup throws if its id is missing or has the
 * wrong type, and the quoted field name appears in the error. unbind clears the target before the
 * fields, so unbinding twice throws IllegalStateException.
 */
package com.valvovel.oceandaddy.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvovel.oceandaddy.R;

public class GiftVoucherListDialog_ViewBinding implements Unbinder {
  private GiftVoucherListDialog target;

  @UiThread
  public GiftVoucherListDialog_ViewBinding(GiftVoucherListDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GiftVoucherListDialog_ViewBinding(GiftVoucherListDialog target, View source) {
    this.target = target;

    target.mGiftVoucherTitle = Utils.findRequiredViewAsType(source, R.id.gift_voucher_title, "field 'mGiftVoucherTitle'", TextView.class);
    target.mClose = Utils.findRequiredViewAsType(source, R.id.close, "field 'mClose'", ImageView.class);
    target.mGiftVoucherReceive = Utils.findRequiredViewAsType(source, R.id.gift_voucher_receive, "field 'mGiftVoucherReceive'", ImageView.class);
    target.mRvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'mRvList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GiftVoucherListDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mGiftVoucherTitle = null;
    target.mClose = null;
    target.mGiftVoucherReceive = null;
    target.mRvList = null;
  }
}
