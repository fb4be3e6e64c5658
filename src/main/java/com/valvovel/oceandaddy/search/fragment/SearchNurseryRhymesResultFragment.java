/*
 * Shows one song type's search results as a paged list with pull-to-refresh and load-more, driven
 * by a SearchResultAllPresenter that createView attaches. initView builds the list and sends the
 * first request. Every request goes through searchMat, which asks for page pageNum and then
 * advances it, so pageNum always names the next page to fetch. onSongSearchSuccess records that
 * value in pageTempNum and appends the page, while onError rolls pageNum back to it so the failed
 * page is asked for again. total, the page count from the last response, stops further requests
 * once pageNum passes it.
 */
package com.valvovel.oceandaddy.search.fragment;

import android.arch.lifecycle.Lifecycle;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.valvovel.oceandaddy.R;
import com.valvovel.oceandaddy.api.base.NullDataBase;
import com.valvovel.oceandaddy.api.bean.BaseErrorBean;
import com.valvovel.oceandaddy.api.model.OceanCourse;
import com.valvovel.oceandaddy.api.model.OceanMaterialParent;
import com.valvovel.oceandaddy.api.model.PaginationResponse;
import com.valvovel.oceandaddy.base.BaseFragment;
import com.valvovel.oceandaddy.player.domain.OceanSong;
import com.valvovel.oceandaddy.search.fragment.contract.SearchResultAllContract;
import com.valvovel.oceandaddy.search.fragment.presenter.SearchResultAllPresenter;
import com.valvovel.oceandaddy.search.view.adapter.RecyclerViewSearchNurseryRhymesAdapter;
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

public class SearchNurseryRhymesResultFragment extends BaseFragment implements SearchResultAllContract.View {
    private static final String ARG_TITLE = "arg_title";
    private static final String ARG_CONTENT = "arg_content";
    /**
     * The misspelled key is shared by newInstance and the getArguments reads below, so a change to
     * it must be made in both places.
     */
    private static final String ARG_POSTION = "arg_postion";
    private static final String ARG_TYPE = "arg_type";
    private List<OceanSong> searchNurseryRhymesList = new ArrayList<>();
    private RecyclerViewSearchNurseryRhymesAdapter mRecyclerViewSearchNurseryRhymesAdapter;
    private String keywords;
    private View baseView;
    StateLayout mStateLayout;
    SmartRefreshLayout refreshLayout;
    private RelativeLayout rl_search_nursery_rhymes_tag, rl_recycler_view;
    private RecyclerView mRecycle_view;
    private SearchResultAllPresenter resultPresenter;
    private int songType;

    /**
     * pageNum is the next page searchMat will request, pageTempNum is that same value as recorded
     * at the last success, and total is the page count; total starts at 1 so page 1 can be
     * requested before any count is known.
     */
    private int pageNum = 1, pageTempNum = 1,  // 当前页面，记录起始页面
            pageSize = 10, // 每页显示的条目数
            total = 1;

    public static SearchNurseryRhymesResultFragment newInstance(String title, String content, int position, int type) {
        SearchNurseryRhymesResultFragment fragment = new SearchNurseryRhymesResultFragment();
        Bundle bundle = new Bundle();
        bundle.putString(ARG_TITLE, title);
        bundle.putInt(ARG_POSTION, position);
        bundle.putString(ARG_CONTENT, content);
        bundle.putInt(ARG_TYPE, type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup parentView, Bundle savedInstanceState) {
        baseView = inflater.inflate(R.layout.item_search_nursery_rhymes_result, parentView, false);
        // If no arguments Bundle was set, for example when the fragment was not built through
        // newInstance, getArguments() returns null and this line throws.
        int position = getArguments().getInt(ARG_POSTION);
        keywords = getArguments().getString(ARG_CONTENT);
        baseView.setTag(position);
        songType = getArguments().getInt(ARG_TYPE);
        resultPresenter = new SearchResultAllPresenter();
        // The presenter reports back through this fragment's SearchResultAllContract.View
        // callbacks, so it has to be attached before any searchMat call.
        resultPresenter.attachView(this);

        return baseView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        int position = getArguments().getInt(ARG_POSTION);
        // The view handed to onViewCreated gets the same position tag, so the tag is there even if
        // this view is not baseView.
        view.setTag(position);
    }

    @Override
    protected void lazyLoad() {

    }

    @Override
    protected void initView(View view) {
        // Views are looked up on baseView, the view inflated in createView, not on the view
        // parameter.
        refreshLayout = (SmartRefreshLayout) baseView.findViewById(R.id.refreshLayout);
        mStateLayout = (StateLayout) baseView.findViewById(R.id.state_product_layout);
        rl_search_nursery_rhymes_tag = (RelativeLayout) baseView.findViewById(R.id.rl_search_nursery_rhymes_tag);
        rl_recycler_view = (RelativeLayout) baseView.findViewById(R.id.rl_recycler_view);
        rl_search_nursery_rhymes_tag.setVisibility(View.GONE);

        mRecyclerViewSearchNurseryRhymesAdapter = new RecyclerViewSearchNurseryRhymesAdapter(getContext(), keywords, searchNurseryRhymesList);

        mRecycle_view = (RecyclerView) baseView.findViewById(R.id.recycle_view);
        LinearLayoutManager manager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        mRecycle_view.setLayoutManager(manager);
        mRecycle_view.setAdapter(mRecyclerViewSearchNurseryRhymesAdapter);

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Setting all three counters back to 1 makes searchMat request page 1 again, and
                // that response then clears the old list. The indicator is closed after a fixed
                // 2000 ms delay, whether or not the request has finished.
                pageNum = 1;
                pageTempNum = 1;
                total = 1;
                // 进行下拉刷新后，需要重置当前页
                searchMat(keywords);
                refreshLayout.finishRefresh(2000);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // 先进行加载更多，再进行更新当前页
                searchMat(keywords);
                refreshLayout.finishLoadmore(2000);
            }
        });

        searchMat(keywords);
    }

    @Override
    protected void initListener() {

    }

    @Override
    public void onError(BaseErrorBean errorBean) {
        // Example: page 1 succeeds and pageTempNum becomes 2. Load-more then sends page 2 and
        // advances pageNum to 3. If that request fails, pageNum goes back to 2, so the next
        // load-more asks for page 2 again.
        pageNum = pageTempNum; // 网络异常，需要重新请求当前页，将pageNum临时保存的值，赋值给pageNum
        // Only error codes 10020 and 10022 switch to the no-network view with a retry action. Any
        // other error just shows the list as it stands.
        if (errorBean.getErrorCode() != 10020 && errorBean.getErrorCode() != 10022) {
            hideEmptyView();
        } else {
            mStateLayout.setVisibility(View.VISIBLE);
            mRecycle_view.setVisibility(View.GONE);
            mStateLayout.showNoNetworkView(new ReconnectionListener() {
                @Override
                public void onClick() {
                    // Retry starts again from page 1 with total back to 1. pageTempNum is left
                    // alone here and is overwritten by the next success.
                    pageNum = 1;
                    total = 1;
                    searchMat(keywords);
                }
            });
        }
    }

    @Override
    public void onSuccess(NullDataBase mData) {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public <T> AutoDisposeConverter<T> bindAutoDispose() {
        // Presenter subscriptions converted with this are disposed when the fragment reaches
        // ON_DESTROY, so no results are delivered after that.
        return AutoDispose.autoDisposable(
                AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY));
    }

    @Override
    public void onOceanCourseSuccess(PaginationResponse<OceanCourse> paginationResponse) {

    }

    @Override
    public void onSongSearchSuccess(int songType,PaginationResponse<OceanSong> paginationResponse) {
        pageTempNum = pageNum; // 获取成功后，将当前页赋值给临时变量，用于网络错误重试标记
        // searchMat advances pageNum right after sending the request. A first-page response
        // therefore sees 2 if it arrives after that increment, or 1 if it is delivered before it;
        // either way the list starts over.
        if (pageNum == 2 || pageNum == 1) {// 首次加载/下拉刷新时，对数据进行清除
            searchNurseryRhymesList.clear();
        }

        // A totalPage of 0 sets total to 0. Since pageNum is already at least 2, every later
        // searchMat call is skipped until a refresh or retry sets total back to 1.
        total = paginationResponse.getTotalPage(); // 获取总页数
        List<OceanSong> mRemoteDatas = paginationResponse.getData(); //获取当前页的数据
        if (mRemoteDatas != null ) {
            searchNurseryRhymesList.addAll(mRemoteDatas);
            // The field is replaced by whatever Utils.getSongMaterial returns, so the list given
            // to the adapter below may not be the one given to its constructor.
            searchNurseryRhymesList = Utils.getSongMaterial(searchNurseryRhymesList);
        }

        // The check looks at the whole accumulated list, not just this page, so an empty later
        // page keeps the earlier items visible.
        if (searchNurseryRhymesList.size() <= 0) {
            showEmptyView();
        } else {
            hideEmptyView();
        }

        if (mRecyclerViewSearchNurseryRhymesAdapter != null) {
            mRecyclerViewSearchNurseryRhymesAdapter.setBaseDataList(searchNurseryRhymesList);
        }

    }

    @Override
    public void onSearchMatSuccess(PaginationResponse<OceanMaterialParent> paginationResponse) {

    }

    public void showLoadingView() {
        mStateLayout.setVisibility(View.VISIBLE);
        mRecycle_view.setVisibility(View.GONE);
        mStateLayout.showLoadingView();
    }

    public void showEmptyView() {
        mStateLayout.setVisibility(View.VISIBLE);
        mRecycle_view.setVisibility(View.GONE);
        mStateLayout.showSearchEmptyView();  // 切换为空视图
    }

    public void hideEmptyView() {
        mStateLayout.setVisibility(View.GONE);
        mRecycle_view.setVisibility(View.VISIBLE); // 切换为正常视图
    }

    public void searchMat(String keywords) {
        this.keywords = keywords;
        // pageNum is advanced as soon as the request is sent, before any response. Example: after
        // page 3 of 3 has been requested, pageNum is 4 and total is 3, so this call does nothing.
        if (total >= pageNum) {
            resultPresenter.songSearch(keywords, songType, pageNum, pageSize);
            pageNum++;
        }

    }

    /**
     * This only resets the counters and sends no request, so a caller has to follow it with
     * searchMat to reload.
     */
    public void reset() {
        this.pageNum = 1;
        pageTempNum = 1;
        total = 1;
    }

}
