/*
 * Assigns OrderDetailsActivity's eleven bound view fields from a layout root and clears them again
 * in unbind. The one-argument constructor uses the activity window's decor view as that root. Each
 * lookup goes through Utils.findRequiredViewAsType, which throws with the quoted field description
 * if the id is absent or the view has another type. The layout must therefore contain all eleven
 * ids.
 */
package com.valvovel.oceandaddy.college;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.valvovel.oceandaddy.R;
import com.valvovel.oceandaddy.widget.SimpleToolbar;

public class OrderDetailsActivity_ViewBinding implements Unbinder {
    private OrderDetailsActivity target;

    @UiThread
    public OrderDetailsActivity_ViewBinding(OrderDetailsActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public OrderDetailsActivity_ViewBinding(OrderDetailsActivity target, View source) {
        this.target = target;

        target.title_toolbar = Utils.findRequiredViewAsType(source, R.id.title_toolbar, "field 'title_toolbar'", SimpleToolbar.class);
        target.iv_avater = Utils.findRequiredViewAsType(source, R.id.iv_avater, "field 'iv_avater'", SimpleDraweeView.class);
        target.course_name = Utils.findRequiredViewAsType(source, R.id.course_name, "field 'course_name'", TextView.class);
        target.price = Utils.findRequiredViewAsType(source, R.id.price, "field 'price'", TextView.class);
        target.total_amount = Utils.findRequiredViewAsType(source, R.id.total_amount, "field 'total_amount'", TextView.class);
        // Here the field name and the id differ: coupon_amount is filled from the view with id
        // coupon.
        target.coupon_amount = Utils.findRequiredViewAsType(source, R.id.coupon, "field 'coupon_amount'", TextView.class);
        target.actual_amount = Utils.findRequiredViewAsType(source, R.id.actual_amount, "field 'actual_amount'", TextView.class);
        target.order_status = Utils.findRequiredViewAsType(source, R.id.order_status, "field 'order_status'", TextView.class);
        target.order_number = Utils.findRequiredViewAsType(source, R.id.order_number, "field 'order_number'", TextView.class);
        target.payment_method = Utils.findRequiredViewAsType(source, R.id.payment_method, "field 'payment_method'", TextView.class);
        target.order_time = Utils.findRequiredViewAsType(source, R.id.order_time, "field 'order_time'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        OrderDetailsActivity target = this.target;
        // A second unbind finds target already null and throws instead of clearing the fields
        // again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.title_toolbar = null;
        target.iv_avater = null;
        target.course_name = null;
        target.price = null;
        target.total_amount = null;
        target.coupon_amount = null;
        target.actual_amount = null;
        target.order_status = null;
        target.order_number = null;
        target.payment_method = null;
        target.order_time = null;
    }
}
