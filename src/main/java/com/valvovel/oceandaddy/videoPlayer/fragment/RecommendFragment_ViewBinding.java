/*
 * Looks up the recycler view, refresh layout and state layout in a fragment's root view and stores
 * them in the fragment's fields. unbind later sets those same fields to null.
 */
package com.valvovel.oceandaddy.videoPlayer.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvovel.oceandaddy.R;
import com.valvovel.oceandaddy.widget.statelayout.StateLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class RecommendFragment_ViewBinding implements Unbinder {
    private RecommendFragment target;

    public RecommendFragment_ViewBinding(RecommendFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType fails if an id is missing or has the wrong view type, and the
        // quoted text names the field in that failure message.
        target.mRecommendView = Utils.findRequiredViewAsType(source, R.id.recommendView, "field 'mRecommendView'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.mStateLayout = Utils.findRequiredViewAsType(source, R.id.state_product_layout, "field 'mStateLayout'", StateLayout.class);
    }

    @Override
    public void unbind() {
        RecommendFragment target = this.target;
        // Because target is set to null just below, a second unbind call finds it null and throws
        // instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecommendView = null;
        target.refreshLayout = null;
        target.mStateLayout = null;
    }
}
