/*
 * Lists downloaded stories from the hosting MyDownActivity as a flat list and lets the user select
 * and delete them. initView(View) binds the views, loads findAllStory into StoryAdapter, and wires
 * the select-all and delete buttons. Both buttons edit the adapter's list in place and then call
 * showEmpty to choose between the list and the empty state. A play event with status 1 reloads the
 * list from the activity, and the event registration made in initView(View) is undone in
 * onDestroy.
 */
package com.valvovel.oceandaddy.myDown.view.fragment;

import android.arch.lifecycle.Lifecycle;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.flyco.roundview.RoundTextView;
import com.valvovel.oceandaddy.R;
import com.valvovel.oceandaddy.api.bean.BaseErrorBean;
import com.valvovel.oceandaddy.base.BaseFragment;
import com.valvovel.oceandaddy.myDown.MyDownActivity;
import com.valvovel.oceandaddy.myDown.contract.MyDownContract;
import com.valvovel.oceandaddy.myDown.presenter.MyDownPresenter;
import com.valvovel.oceandaddy.myDown.view.adapter.StoryAdapter;
import com.valvovel.oceandaddy.player.downloader.domain.DownloadInfo;
import com.valvovel.oceandaddy.player.events.PlayEvent;
import com.valvovel.oceandaddy.player.manager.EventManger;
import com.valvovel.oceandaddy.util.Utils;
import com.valvovel.oceandaddy.widget.WrapContentLinearLayoutManager;
import com.valvovel.oceandaddy.widget.statelayout.StateLayout;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.AutoDisposeConverter;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class StoryFragment extends BaseFragment implements MyDownContract.View {
    private static final String ARG_TITLE = "arg_title";
    private static final String ARG_POSTION = "arg_postion";
    private View baseView;
    private String TAG = "StoryFragment";
    private MyDownPresenter myDownPresenter;
    private RelativeLayout all_election_layout;
    private StateLayout mStateLayout;
    private RecyclerView recycle_view;
    private RoundTextView all_election;
    private RoundTextView delete_button;
    private WrapContentLinearLayoutManager linearLayoutManager;
    private StoryAdapter storyAdapter;
    /**
     * Initial list handed to StoryAdapter; it is replaced by setBaseDataList once the downloads
     * load.
     */
    List<DownloadInfo> mDatas = new ArrayList<>();
    boolean isSelect = false;

    /**
     * Stores the title and tab position; the position is later set as the root view's tag.
     */
    public static StoryFragment newInstance(String title, int position) {
        StoryFragment fragment = new StoryFragment();
        Bundle bundle = new Bundle();
        bundle.putString(ARG_TITLE, title);
        bundle.putInt(ARG_POSTION, position);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        baseView = inflater.inflate(R.layout.fragment_down_curriculum, container, false);
        int position = getArguments().getInt(ARG_POSTION);
        baseView.setTag(position);
        myDownPresenter = new MyDownPresenter();
        myDownPresenter.attachView(this);
        initView();
        return baseView;
    }

    @Override
    protected void lazyLoad() {

    }

    private void initView() {

    }

    @Override
    protected void initView(View view) {
        all_election_layout = baseView.findViewById(R.id.all_election_layout);
        mStateLayout = baseView.findViewById(R.id.state_article_layout);
        all_election = baseView.findViewById(R.id.all_election);
        delete_button = baseView.findViewById(R.id.delete_button);
        // isSelect is false here and is the starting selection mode passed to the adapter.
        storyAdapter = new StoryAdapter(getContext(), isSelect, this, mDatas);
        linearLayoutManager = new WrapContentLinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
        recycle_view = baseView.findViewById(R.id.recycle_view);
        recycle_view.setLayoutManager(linearLayoutManager);
        recycle_view.setAdapter(storyAdapter);
        // Captured once and reused by the delete handler. Outside MyDownActivity nothing is loaded
        // into the adapter.
        Context context = getContext();
        if (context instanceof MyDownActivity) {
            MyDownActivity myDownActivity = (MyDownActivity) context;
            List<DownloadInfo> mDownloadInfo = myDownActivity.findAllStory();
            storyAdapter.setBaseDataList(mDownloadInfo);
            showEmpty(mDownloadInfo);
        }
        all_election.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateAdapter(true);
            }
        });
        delete_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<DownloadInfo> baseDataList = storyAdapter.getBaseDataList();
                // Walks from the end so that removing an item does not skip the one after it.
                // Example: [A, B, C] with A and C selected removes C at 2, keeps B, then removes A
                // at 0, leaving [B].
                for (int i = baseDataList.size() - 1; i >= 0; i--) {
                    DownloadInfo downloadInfo = baseDataList.get(i);
                    if (downloadInfo.isSelect()) {
                        // The story file is deleted from its path first, then the download record
                        // is removed through MyDownActivity.
                        Utils.deleteFile(downloadInfo.getPath());
                        if (context instanceof MyDownActivity) {
                            MyDownActivity myDownActivity = (MyDownActivity) context;
                            myDownActivity.deleteDown(downloadInfo);
                        }
                        // Removes by object rather than by the index i.
                        baseDataList.remove(downloadInfo);
                    }
                }
                // Closes the selection bar; a list emptied by the delete switches to the empty
                // state.
                all_election_layout.setVisibility(View.GONE);
                storyAdapter.setBaseDataList(baseDataList);
                showEmpty(baseDataList);
            }
        });
        EventManger.getEventManger().register(this);
    }

    public void showEmptyView() {
        mStateLayout.setVisibility(View.VISIBLE);
        recycle_view.setVisibility(View.GONE);
        mStateLayout.showEmptyView();
    }

    public void hideEmptyView() {
        mStateLayout.setVisibility(View.GONE);
        recycle_view.setVisibility(View.VISIBLE);
    }

    /**
     * An empty list shows the empty view; otherwise the list is shown.
     */
    public void showEmpty(List<DownloadInfo> mDownloadInfo) {
        if (mDownloadInfo.size() <= 0) {
            showEmptyView();
        } else {
            hideEmptyView();
        }
    }

    @Override
    protected void initListener() {

    }


    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void onError(BaseErrorBean mBaseErrorBean) {

    }

    @Override
    public <T> AutoDisposeConverter<T> bindAutoDispose() {
        // Subscriptions converted with this are disposed at ON_DESTROY.
        return AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY));
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.setTag(getArguments().getInt(ARG_POSTION));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the register call at the end of initView(View).
        EventManger.getEventManger().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(PlayEvent mPlayEvent) {
        // reload the downloaded stories when the play status is 1
        if (mPlayEvent.getStatus() == 1) {
            // Runs the same findAllStory query as initView and replaces the adapter's list with
            // the result.
            Context context = getContext();
            if (context instanceof MyDownActivity) {
                MyDownActivity myDownActivity = (MyDownActivity) context;
                List<DownloadInfo> novelInfo = myDownActivity.findAllStory();
                storyAdapter.setBaseDataList(novelInfo);
                showEmpty(novelInfo);
            }
        }
    }

    /**
     * Sets the same flag on every item; setVisibility passes false to clear the selection.
     */
    public void updateAdapter(boolean isAllSelect) {
        List<DownloadInfo> storyAdapterBaseDataList = storyAdapter.getBaseDataList();
        for (int i = 0; i < storyAdapterBaseDataList.size(); i++) {
            DownloadInfo downloadInfo = storyAdapterBaseDataList.get(i);
            downloadInfo.setSelect(isAllSelect);
        }
        storyAdapter.setBaseDataList(storyAdapterBaseDataList);
        showEmpty(storyAdapterBaseDataList);
    }

    public void setVisibility(boolean isVisibility) {
        if (isVisibility) {
            // Clears any earlier selection before the bar appears, so a new delete starts with
            // nothing selected.
            updateAdapter(false);
            all_election_layout.setVisibility(View.VISIBLE);
        } else {
            all_election_layout.setVisibility(View.GONE);
        }
    }
}
