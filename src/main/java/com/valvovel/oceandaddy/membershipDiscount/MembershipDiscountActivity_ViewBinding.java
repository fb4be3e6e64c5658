/*
 * Fills MembershipDiscountActivity's four view fields by looking up each id under a root view, and
 * clears them again on unbind. ButterKnife.bind(this) in the activity creates this binding.
 */
package com.valvovel.oceandaddy.membershipDiscount;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvovel.oceandaddy.R;
import com.valvovel.oceandaddy.widget.SimpleToolbar;
import com.valvovel.oceandaddy.widget.statelayout.StateLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MembershipDiscountActivity_ViewBinding implements Unbinder {
    private MembershipDiscountActivity target;

    @UiThread
    public MembershipDiscountActivity_ViewBinding(MembershipDiscountActivity target) {
        // Uses the window's decor view as the root, so all four ids are searched in the whole
        // activity layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MembershipDiscountActivity_ViewBinding(MembershipDiscountActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view has another type; the
        // quoted field name goes into that error message.
        target.title_toolbar = Utils.findRequiredViewAsType(source, R.id.title_toolbar, "field 'title_toolbar'", SimpleToolbar.class);
        target.recycle_view = Utils.findRequiredViewAsType(source, R.id.recycle_view, "field 'recycle_view'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.mStateLayout = Utils.findRequiredViewAsType(source, R.id.state_product_layout, "field 'mStateLayout'", StateLayout.class);
    }

    @Override
    public void unbind() {
        MembershipDiscountActivity target = this.target;
        // A second unbind fails, because the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.title_toolbar = null;
        target.recycle_view = null;
        target.refreshLayout = null;
        target.mStateLayout = null;
    }
}
