/*
 * Connects the fields of a PaymentDetailsActivity to the views of its layout. The constructor
 * looks up each view by id under a root view and stores it on the activity, and unbind() later
 * sets those same fields back to null. Construction has to come before unbind(), and unbind()
 * works only once.
 */
package com.valvovel.oceandaddy.college;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.roundview.RoundTextView;
import com.valvovel.oceandaddy.R;
import com.valvovel.oceandaddy.widget.SimpleToolbar;

public class PaymentDetailsActivity_ViewBinding implements Unbinder {
  private PaymentDetailsActivity target;

  /**
   * Uses the window's decor view as the root, so all seven ids are searched across the activity's
   * whole content.
   */
  public PaymentDetailsActivity_ViewBinding(PaymentDetailsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PaymentDetailsActivity_ViewBinding(PaymentDetailsActivity target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is absent or the view has another
    // type, so the layout must contain all seven views.
    target.title_toolbar = Utils.findRequiredViewAsType(source, R.id.title_toolbar, "field 'title_toolbar'", SimpleToolbar.class);
    target.customer_service_tips = Utils.findRequiredViewAsType(source, R.id.customer_service_tips, "field 'customer_service_tips'", TextView.class);
    target.learn_immediately = Utils.findRequiredViewAsType(source, R.id.learn_immediately, "field 'learn_immediately'", RoundTextView.class);
    target.view_order = Utils.findRequiredViewAsType(source, R.id.view_order, "field 'view_order'", RoundTextView.class);
    target.consumption_amount = Utils.findRequiredViewAsType(source, R.id.consumption_amount, "field 'consumption_amount'", TextView.class);
    target.commodity_name = Utils.findRequiredViewAsType(source, R.id.commodity_name, "field 'commodity_name'", TextView.class);
    target.payment_method = Utils.findRequiredViewAsType(source, R.id.payment_method, "field 'payment_method'", TextView.class);
  }

  @Override
  public void unbind() {
    PaymentDetailsActivity target = this.target;
    // Clearing target before the fields makes a second unbind() throw instead of running twice,
    // and drops this object's reference to the activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title_toolbar = null;
    target.customer_service_tips = null;
    target.learn_immediately = null;
    target.view_order = null;
    target.consumption_amount = null;
    target.commodity_name = null;
    target.payment_method = null;
  }
}
