/*
 * Looks up the activity's toolbar, list, refresh layout and state layout by id, stores them in its
 * fields, and sets those fields back to null on unbind.
 */
package com.valvovel.oceandaddy.parentingSixtySeconds;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvovel.oceandaddy.R;
import com.valvovel.oceandaddy.widget.SimpleToolbar;
import com.valvovel.oceandaddy.widget.statelayout.StateLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ParentingSixtySecondsActivity_ViewBinding implements Unbinder {
    private ParentingSixtySecondsActivity target;

    public ParentingSixtySecondsActivity_ViewBinding(ParentingSixtySecondsActivity target) {
        // Uses the window's decor view as the source, so the ids are searched across the whole
        // activity layout.
        this(target, target.getWindow().getDecorView());
    }

    public ParentingSixtySecondsActivity_ViewBinding(ParentingSixtySecondsActivity target, View source) {
        this.target = target;

        // A missing view or a wrong type makes the lookup throw, and the quoted field name appears
        // in that error.
        target.title_toolbar = Utils.findRequiredViewAsType(source, R.id.title_toolbar, "field 'title_toolbar'", SimpleToolbar.class);
        target.rv_list = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rv_list'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.mStateLayout = Utils.findRequiredViewAsType(source, R.id.state_product_layout, "field 'mStateLayout'", StateLayout.class);
    }

    @Override
    public void unbind() {
        ParentingSixtySecondsActivity target = this.target;
        // target is cleared on the first unbind, so a second unbind reaches this throw.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.title_toolbar = null;
        target.rv_list = null;
        target.refreshLayout = null;
        target.mStateLayout = null;
    }
}
