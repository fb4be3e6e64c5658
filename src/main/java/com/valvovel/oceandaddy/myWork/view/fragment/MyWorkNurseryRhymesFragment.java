/*
 * Shows one tab of the user's own sound works. It requests them page by page for category 1
 * through MyWorkParentingPresenter and lists them in a RecyclerView inside a SmartRefreshLayout.
 * The presenter answers through the ParentingMyWorkContract.View callbacks: onQuerySoundSuccess
 * merges a page into mDatas, onDeleteSoundSuccess removes one entry, and onError rewinds paging.
 * Paging state is shared across pageNum, pageTempNum and total. querySound advances it, and the
 * refresh, reconnect and error paths reset it. A StateLayout takes the list's place when the list
 * is empty or when the error code marks a network failure.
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
import com.valvovel.oceandaddy.myWork.view.adapter.RecyclerMyWorkAdapter;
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

public class MyWorkNurseryRhymesFragment extends BaseFragment implements ParentingMyWorkContract.View {

    // 判断第几个TAB
    private static final String ARG_POSTION = "arg_postion";
    private static final String ARG_TITLE = "arg_title";
    private String TAG = "MyWorkNurseryRhymesFragment";

    private View baseView;
    private TextView title;
    private RecyclerMyWorkAdapter workAdapter;
    private RecyclerView recycle_view;
    private LinearLayoutManager linearLayoutManager;

    private SmartRefreshLayout refreshLayout;

    /**
     * Category sent with every query. createView fixes it to 1; the story tab sends 2.
     */
    private int categoryId;
    private StateLayout mStateLayout;

    private MyWorkParentingPresenter myWorkParentingPresenter;


    /**
     * Backing list for the adapter. onQuerySoundSuccess replaces it with the list returned by
     * Utils.getMySoundRecordVOSingle, so the adapter has to be handed the list again after every
     * change.
     */
    List<MySoundRecordVO> mDatas = new ArrayList<>();
    private int pageNum = 1;        // 设置默认
    /**
     * querySound stores the page of each request here, so onError rewinds paging to that page.
     */
    private int pageTempNum = 1;        // 出现异常时恢复的页码
    private int pageSize = 10;      // 设置加载数量
    /**
     * Total page count from the last response. Starting at 1 lets the first querySound pass its
     * total >= pageNum check.
     */
    private int total = 1;          // 默认有1页数据


    /**
     * Packs the tab title and position into the arguments Bundle. createView and onViewCreated
     * read the position back; the title is not read in this class.
     */
    public static MyWorkNurseryRhymesFragment newInstance(String param1, int param2) {
        MyWorkNurseryRhymesFragment fragment = new MyWorkNurseryRhymesFragment();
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
        // Tags the root view with the tab position, the same value createView already set on
        // baseView.
        view.setTag(getArguments().getInt(ARG_POSTION));
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        baseView = inflater.inflate(R.layout.fragment_my_work, container, false);
        int index = getArguments().getInt(ARG_POSTION);
        baseView.setTag(index);

        categoryId = 1;         // 获取作品传入ID

        myWorkParentingPresenter = new MyWorkParentingPresenter();
        // The view is attached before any request is sent, so the presenter has this fragment to
        // deliver the callbacks below to.
        myWorkParentingPresenter.attachView(this);
        initView();
        return baseView;
    }



    private void initView() {

    }

    @Override
    protected void initView(View view) {
        // Looks views up in baseView, not in the parameter, so createView must already have
        // inflated it.
        title = baseView.findViewById(R.id.title);

        refreshLayout = baseView.findViewById(R.id.refreshLayout);


        mStateLayout = baseView.findViewById(R.id.state_article_layout);
        workAdapter = new RecyclerMyWorkAdapter(getContext(), this, mDatas);

        linearLayoutManager = new LinearLayoutManager(getContext(),LinearLayoutManager.VERTICAL,false);
        recycle_view = baseView.findViewById(R.id.recycle_view);
        recycle_view.setLayoutManager(linearLayoutManager);
        recycle_view.setAdapter(workAdapter);

        // 刷新与加载更多
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Pull-to-refresh restarts at page 1. It also resets total so that querySound's
                // check passes even if the last response reported fewer pages.
                pageNum = 1;
                total = 1;
                querySound();
                // The header closes after a fixed 2000 ms delay, whenever the response actually
                // arrives.
                refreshLayout.finishRefresh(2000);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Asks for the next page. Once pageNum passes total, querySound sends nothing.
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
            // Sends only while pages remain. With totalPage 3, pages 1, 2 and 3 go out, pageNum
            // ends at 4, and later load-more calls do nothing. Because pageNum is advanced right
            // after sending, it always names the next page to ask for, not the one in flight.
            if (total >= pageNum) {
                // Recorded before the presenter call. If that call throws, the empty catch drops
                // the exception and pageNum is not advanced.
                pageTempNum = pageNum;
                myWorkParentingPresenter.querySound(categoryId, pageNum, pageSize);
                pageNum = pageNum + 1;
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void onError(BaseErrorBean baseErrorBean) {
        // Rewinds to the page of the last request. After page 2 is sent pageNum is 3; a failure
        // sets it back to 2, so the next load-more asks for page 2 again.
        pageNum = pageTempNum;
        // 弹出错误信息
        ToastUtils.showLongToast(baseErrorBean.getErrorMsg());
        // 网络错误 对于10020 或者 没有网络
        if (baseErrorBean.getErrorCode() == 10020 || baseErrorBean.getErrorCode() == 10022) {
            mStateLayout.setVisibility(View.VISIBLE);
            recycle_view.setVisibility(View.GONE);
            // The retry action starts over from page 1, as pull-to-refresh does.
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
        // querySound advances pageNum when it sends, so the reply to page 1 arrives with pageNum 2
        // and the reply to page 2 with pageNum 3. The check below therefore clears the list for a
        // first-page reply (pageNum 2) or while pageNum is still 1, and appends for later pages.
        int Type = pageNum;
        if (Type == 1 || Type == 2) {
            mDatas.clear();
        }
        Log.e("onQuerySoundSuccess:", "" + mDatas.size());
        // Storing the server's page count here is what lets querySound stop after the last page.
        total = response.getTotalPage();
        mDatas.addAll(nListData);
        // 过滤重复数据
        mDatas = Utils.getMySoundRecordVOSingle(mDatas);

        // The cast needs getMySoundRecordVOSingle to return an ArrayList; any other List type
        // throws ClassCastException here.
        if (workAdapter != null) workAdapter.setBaseDataList((ArrayList<MySoundRecordVO>) mDatas);
        title.setText("共" + mDatas.size() + "个作品");
        // An empty result hides both the list and the count title and shows the StateLayout's
        // empty view.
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
            // An out-of-range position leaves mDatas unchanged, but the adapter, title and empty
            // state are still refreshed.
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
     * Forwards the item index along with the id. onDeleteSoundSuccess then removes the entry at
     * the position it is given.
     */
    public void deleteSound(int soundId, int index) {
        myWorkParentingPresenter.deleteSound(soundId, index);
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

    @Override
    public <T> AutoDisposeConverter<T> bindAutoDispose() {
        // Streams piped through this converter are disposed when the fragment reaches ON_DESTROY,
        // so their results stop reaching these callbacks after that.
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
