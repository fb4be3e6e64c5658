/*
 * Binds the views of a MyBaByActivity's list screen, namely its toolbar, state layout, recycler,
 * selection bar and buttons, to its fields with ButterKnife. unbind clears them again and may run
 * only once per binding.
 */
package com.valvovel.oceandaddy.myBaby;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.roundview.RoundTextView;
import com.valvovel.oceandaddy.R;
import com.valvovel.oceandaddy.widget.SimpleToolbar;
import com.valvovel.oceandaddy.widget.statelayout.StateLayout;

public class MyBaByActivity_ViewBinding implements Unbinder {
    private MyBaByActivity target;

    /**
     * Searches from the window's decor view, so the activity's content view must already be set.
     */
    public MyBaByActivity_ViewBinding(MyBaByActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Each lookup throws if the id is missing or the view has another type, and the quoted name is
     * used only in that message. Field names differ from the ids; for example, mStateLayout comes
     * from state_product_layout.
     */
    public MyBaByActivity_ViewBinding(MyBaByActivity target, View source) {
        this.target = target;

        target.mTitleToolbar = Utils.findRequiredViewAsType(source, R.id.title_toolbar, "field 'mTitleToolbar'", SimpleToolbar.class);
        target.mStateLayout = Utils.findRequiredViewAsType(source, R.id.state_product_layout, "field 'mStateLayout'", StateLayout.class);
        target.mRecycleView = Utils.findRequiredViewAsType(source, R.id.recycle_view, "field 'mRecycleView'", RecyclerView.class);
        target.mAllElectionLayout = Utils.findRequiredViewAsType(source, R.id.all_election_layout, "field 'mAllElectionLayout'", RelativeLayout.class);
        target.mAddBaby = Utils.findRequiredViewAsType(source, R.id.add_baby, "field 'mAddBaby'", RoundTextView.class);
        target.mAllElection = Utils.findRequiredViewAsType(source, R.id.all_election, "field 'mAllElection'", RoundTextView.class);
        target.mDeleteButton = Utils.findRequiredViewAsType(source, R.id.delete_button, "field 'mDeleteButton'", RoundTextView.class);
    }

    /**
     * Clearing target first makes a repeated call throw rather than null the fields a second time.
     */
    @Override
    public void unbind() {
        MyBaByActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTitleToolbar = null;
        target.mStateLayout = null;
        target.mRecycleView = null;
        target.mAllElectionLayout = null;
        target.mAddBaby = null;
        target.mAllElection = null;
        target.mDeleteButton = null;
    }
}
