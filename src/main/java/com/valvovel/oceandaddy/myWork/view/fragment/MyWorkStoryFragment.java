/*
 * Shows the story tab of the user's own sound works. It uses the same layout, presenter and paging
 * scheme as the nursery-rhyme tab but sends category 2 and uses RecyclerMyWorkStoryAdapter.
 * querySound sends a page request and advances pageNum. Each reply then comes back through
 * onQuerySoundSuccess, onError or onDeleteSoundSuccess, which update mDatas, total and the visible
 * state. Refresh and reconnect reset paging to page 1, and onError rewinds to the last requested
 * page.
 */
package com.valvovel.oceandaddy.myWork.view.fragment;

import android.arch.lifecycle.Lifecycle;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valvovel.oceandaddy.R;
import com.valvovel.oceandaddy.api.base.NullDataBase;
import com.valvovel.oceandaddy.api.bean.BaseErrorBean;
import com.valvovel.oceandaddy.api.model.BaseResponse;
import com.valvovel.oceandaddy.api.model.MySoundRecordVO;
import com.valvovel.oceandaddy.api.model.PaginationResponse;
import com.valvovel.oceandaddy.base.BaseFragment;
import com.valvovel.oceandaddy.myWork.contract.ParentingMyWorkContract;
import com.valvovel.oceandaddy.myWork.presenter.MyWorkParentingPresenter;
import com.valvovel.oceandaddy.myWork.view.adapter.RecyclerMyWorkStoryAdapter;
import com.valvovel.oceandaddy.util.ToastUtils;
import com.valvovel.oceandaddy.util.Utils;
import com.valvovel.oceandaddy.widget.listener.ReconnectionListener;
import com.valvovel.oceandaddy.widget.statelayout.StateLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.AutoDisposeConverter;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * 【我的作品】
 * 故事 tab
 *
 */
public class MyWorkStoryFragment extends BaseFragment implements ParentingMyWorkContract.View {

    // 判断第几个TAB
    private static final String ARG_POSTION = "arg_postion";
    private static final String ARG_TITLE = "arg_title";
    private String TAG = "MyWorkStoryFragment";

    private View baseView;
    private TextView title;
    private RecyclerMyWorkStoryAdapter workAdapter;
    private RecyclerView recycle_view;
    private LinearLayoutManager linearLayoutManager;

    private SmartRefreshLayout refreshLayout;

    /**
     * Sent with every query; createView sets it to 2 for this tab.
     */
    private int categoryId;
    private StateLayout mStateLayout;

    private MyWorkParentingPresenter myWorkParentingPresenter;


    /**
     * Adapter data. It is reassigned to the de-duplicated list on each successful query, which is
     * why every change calls setBaseDataList again.
     */
    List<MySoundRecordVO> mDatas = new ArrayList<>();
    private int pageNum = 1;        // 设置默认
    /**
     * querySound stores the page being sent here, so onError sends paging back to that page.
     */
    private int pageTempNum = 1;        // 出现异常时恢复的页码
    private int pageSize = 10;      // 设置加载数量
    /**
     * Page count reported by the server. The initial 1 lets the first request through querySound's
     * check.
     */
    private int total = 1;          // 默认有1页数据


    /**
     * Stores the tab title and position as fragment arguments; only the position is read back in
     * this class.
     */
    public static MyWorkStoryFragment newInstance(String param1, int param2) {
        MyWorkStoryFragment fragment = new MyWorkStoryFragment();
        Bundle args = new Bundle();
        args.putString(ARG_TITLE, param1);
        args.putInt(ARG_POSTION, param2);
        fragment.setArguments(args);
        return fragment;
    }

    //获取putInt的值
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Re-applies the position tag that createView already put on baseView.
        view.setTag(getArguments().getInt(ARG_POSTION));
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        baseView = inflater.inflate(R.layout.fragment_my_work, container, false);
        int index = getArguments().getInt(ARG_POSTION);
        baseView.setTag(index);

        categoryId = 2;         // 获取作品传入ID
        myWorkParentingPresenter = new MyWorkParentingPresenter();
        // Attached before initView(View) issues the first query, so results have a view to go to.
        myWorkParentingPresenter.attachView(this);
        initView();
        return baseView;
    }



    private void initView() {

    }

    @Override
    protected void initView(View view) {
        // Uses baseView, so createView must have run first.
        title = baseView.findViewById(R.id.title);

        refreshLayout = baseView.findViewById(R.id.refreshLayout);


        mStateLayout = baseView.findViewById(R.id.state_article_layout);
        workAdapter = new RecyclerMyWorkStoryAdapter(getContext(), this, mDatas);

        linearLayoutManager = new LinearLayoutManager(getContext(),LinearLayoutManager.VERTICAL,false);
        recycle_view = baseView.findViewById(R.id.recycle_view);
        recycle_view.setLayoutManager(linearLayoutManager);
        recycle_view.setAdapter(workAdapter);

        // 刷新与加载更多
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Resetting both counters makes the refresh always fetch page 1, whatever the last
                // totalPage was.
                pageNum = 1;
                total = 1;
                querySound();
                // Closes after a fixed 2000 ms, not when the response comes back.
                refreshLayout.finishRefresh(2000);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Does nothing once every page reported by total has been requested.
                querySound();
                refreshLayout.finishLoadmore(2000);
            }
        });

        //请求获取作品列表
        querySound();
    }

    /**
     * 查询作品列表
     */
    public void querySound() {
        try {
            // Example: with totalPage 2, pages 1 and 2 are sent, pageNum becomes 3, and 2 >= 3
            // fails, so load-more stops. If the presenter call throws, the catch drops the
            // exception before pageNum is advanced.
            if (total >= pageNum) {
                myWorkParentingPresenter.querySound(categoryId, pageNum, pageSize);
                // Set after the presenter call returns. onError restores pageNum to this value so
                // the failed page is asked for again.
                pageTempNum = pageNum;
                pageNum = pageNum + 1;
            }
        } catch (Exception e) {
        }
    }
    public void deleteSound(int soundId, int index) {
        myWorkParentingPresenter.deleteSound(soundId, index);
    }


    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void onError(BaseErrorBean baseErrorBean) {
        // Rewinds paging. Example: sending page 3 leaves pageNum 4; an error resets it to 3.
        pageNum = pageTempNum;
        // 弹出错误信息
        ToastUtils.showLongToast(baseErrorBean.getErrorMsg());
        // 网络错误 对于10020 或者 没有网络
        if (baseErrorBean.getErrorCode() == 10020 || baseErrorBean.getErrorCode() == 10022) {
            mStateLayout.setVisibility(View.VISIBLE);
            recycle_view.setVisibility(View.GONE);
            // Shown only for error codes 10020 and 10022. Its retry action restarts from page 1.
            mStateLayout.showNoNetworkView(new ReconnectionListener() {
                @Override
                public void onClick() {
                    //请求获取作品列表
                    pageNum = 1;
                    total = 1;
                    querySound();
                }
            });
        }

    }

    @Override
    public void onQuerySoundSuccess(PaginationResponse<MySoundRecordVO> response) {
        List<MySoundRecordVO> nListData = response.getData();
        // Holds the already-advanced counter: a reply to page 1 sees 2 and a reply to page 2 sees
        // 3. So the list is cleared for a first-page reply (or while pageNum is still 1), and
        // later pages are appended.
        int Type = pageNum;

        if (Type == 1 || Type == 2) {
            mDatas.clear();
        }
        Log.e("onQuerySoundSuccess:", "" + mDatas.size());
        // Taken from every reply, so a shrinking page count stops further load-more requests at
        // once.
        total = response.getTotalPage();
        mDatas.addAll(nListData);
        // 过滤重复数据
        mDatas = Utils.getMySoundRecordVOSingle(mDatas);

        // Requires getMySoundRecordVOSingle to hand back an ArrayList, or the cast throws
        // ClassCastException.
        if (workAdapter != null) workAdapter.setBaseDataList((ArrayList<MySoundRecordVO>) mDatas);
        title.setText("共" + mDatas.size() + "个作品");
        // With no items, the count title is hidden and the StateLayout's empty view replaces the
        // list.
        if (mDatas.size() <= 0) {
            showEmptyView();
            title.setVisibility(View.GONE);
        } else {
            hideEmptyView();
            title.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDeleteSoundSuccess(BaseResponse<NullDataBase> response, int position) {
        // position < 数据大小，如果position < 大小，则
        if (position < mDatas.size()) {
            // Positions at or beyond the list size remove nothing, yet the adapter and count are
            // still refreshed.
            mDatas.remove(position);
        }
        if (workAdapter != null) {
            workAdapter.setBaseDataList(mDatas);
        }
        title.setText("共" + mDatas.size() + "个作品");
        if (mDatas.size() <= 0) {
            showEmptyView();
            title.setVisibility(View.GONE);
        } else {
            hideEmptyView();
            title.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Used by both the success and delete callbacks; hideEmptyView undoes it.
     */
    public void showEmptyView() {
        mStateLayout.setVisibility(View.VISIBLE);
        recycle_view.setVisibility(View.GONE);
        mStateLayout.showEmptyView();
    }

    public void hideEmptyView() {
        mStateLayout.setVisibility(View.GONE);
        recycle_view.setVisibility(View.VISIBLE);
    }

    @Override
    public <T> AutoDisposeConverter<T> bindAutoDispose() {
        // Ties disposal of presenter streams to ON_DESTROY of this fragment.
        return AutoDispose.autoDisposable(
                AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY));
    }
    @Override
    protected void initListener() {

    }

    @Override
    protected void lazyLoad() {

    }
}
