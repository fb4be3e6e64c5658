package com.valvovel.oceandaddy.listeneveryweek.view.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valvovel.oceandaddy.R;
import com.valvovel.oceandaddy.base.BaseFragment;
import com.valvovel.oceandaddy.listeneveryweek.ListenEveryPlayActivity;
import com.valvovel.oceandaddy.listeneveryweek.view.adapter.ListenEveryPlayAdapter;
import com.valvovel.oceandaddy.player.domain.AudioSubSet;
import com.valvovel.oceandaddy.widget.listener.ReconnectionListener;
import com.valvovel.oceandaddy.widget.statelayout.StateLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * The "目录" tab of ListenEveryPlayActivity (a static fragment of its layout): the book's chapters,
 * which the activity loads and hands over; a tap plays one through the activity.
 */
public class ListenEveryCatalogFragment extends BaseFragment {

    RecyclerView mRecyclerView;
    StateLayout mStateLayout;
    private ListenEveryPlayAdapter listenEveryPlayAdapter;

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_listen_every_catalog, container, false);
    }

    @Override
    protected void initView(View view) {
        mRecyclerView = view.findViewById(R.id.recycle_view);
        mStateLayout = view.findViewById(R.id.state_product_layout);
        // the adapter's taps reach the activity through its context
        listenEveryPlayAdapter = new ListenEveryPlayAdapter(getActivity(), new ArrayList<AudioSubSet>());
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        mRecyclerView.setAdapter(listenEveryPlayAdapter);
    }

    @Override
    protected void initListener() {
    }

    @Override
    protected void lazyLoad() {
    }

    public ListenEveryPlayAdapter getListenEveryPlayAdapter() {
        return listenEveryPlayAdapter;
    }

    /**
     * Shows the chapters of book parentId; the chapters' comment screens reply under it.
     */
    public void updateAdapter(int parentId, List<AudioSubSet> audioSubSetList) {
        listenEveryPlayAdapter.setmParentCommentId(parentId);
        listenEveryPlayAdapter.setBaseDataList(audioSubSetList);
    }

    public void showEmptyView() {
        mStateLayout.setVisibility(View.VISIBLE);
        mRecyclerView.setVisibility(View.GONE);
        mStateLayout.showEmptyView();
    }

    public void hideEmptyView() {
        mStateLayout.setVisibility(View.GONE);
        mRecyclerView.setVisibility(View.VISIBLE);
    }

    /**
     * The chapters could not be loaded in time: the no-network view, whose retry asks again.
     */
    public void showTimeOut() {
        mStateLayout.setVisibility(View.VISIBLE);
        mRecyclerView.setVisibility(View.GONE);
        mStateLayout.showNoNetworkView(new ReconnectionListener() {
            @Override
            public void onClick() {
                ((ListenEveryPlayActivity) getActivity()).audioSubSet();
            }
        });
    }
}
