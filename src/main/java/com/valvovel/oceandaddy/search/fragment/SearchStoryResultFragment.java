/*
 * Shows a paged list of search results for the keyword passed in its arguments. A
 * SearchResultAllPresenter fetches the pages and a RecyclerViewSearchStoryAdapter draws them.
 * searchMat asks for page pageNum and advances the counter straight away. onSearchMatSuccess saves
 * the advanced value in pageTempNum, and onError rolls pageNum back to it so a failed page is
 * requested again. Pull-to-refresh, the no-network retry and reset all put the counters back to
 * page 1, and each success switches between the empty view and the list.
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
import com.valvovel.oceandaddy.search.fragment.contract.SearchResultAllContract;
import com.valvovel.oceandaddy.search.fragment.presenter.SearchResultAllPresenter;
import com.valvovel.oceandaddy.search.view.adapter.RecyclerViewSearchStoryAdapter;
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
 * Implements the presenter's View contract, but only the story-search callback, onError and
 * bindAutoDispose do any work here.
 */
public class SearchStoryResultFragment extends BaseFragment implements SearchResultAllContract.View {

    private static final String ARG_POSTION = "arg_postion";
    private static final String ARG_TITLE = "arg_title";
    private static final String ARG_CONTENT = "arg_content";

    private RecyclerView mRecycle_view;
    private RecyclerViewSearchStoryAdapter recyclerViewSearchStoryAdapter;
    /**
     * The same list object goes to the adapter in initView; after a success it is replaced by the
     * list Utils.getSingleOceanMaterialParents returns, and that list is passed on to the adapter.
     */
    private List<OceanMaterialParent> searchStoryList = new ArrayList<>();
    SmartRefreshLayout refreshLayout;
    /**
     * Next page to request, counted from 1; after any request it is one past the page just asked
     * for.
     */
    private int pageNum = 1;
    /**
     * pageNum as it stood after the last successful response, kept so onError can undo the
     * increment of a failed request.
     */
    private int pageTempNum = pageNum;
    private int pageSize = 10;
    /**
     * Page count reported by the last response; it starts at 1 so the first request passes the
     * total >= pageNum check.
     */
    private int total = 1;
    StateLayout mStateLayout;
    private String keywords;
    private View baseView;
    private RelativeLayout rl_search_nursery_rhymes_tag;
    private RelativeLayout rl_recycler_view;

    private SearchResultAllPresenter resultPresenter;

    /**
     * Only content and position are read back in createView, as the search keyword and a view tag;
     * title is stored but not read here.
     */
    public static com.valvovel.oceandaddy.search.fragment.SearchStoryResultFragment newInstance(String title, String content, int position) {
        com.valvovel.oceandaddy.search.fragment.SearchStoryResultFragment fragment = new com.valvovel.oceandaddy.search.fragment.SearchStoryResultFragment();
        Bundle args = new Bundle();
        args.putString(ARG_TITLE, title);
        args.putInt(ARG_POSTION, position);
        args.putString(ARG_CONTENT, content);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        baseView = inflater.inflate(R.layout.item_search_nursery_rhymes_result, container, false);
        int position = getArguments().getInt(ARG_POSTION);
        keywords = getArguments().getString(ARG_CONTENT);
        baseView.setTag(position);

        // The presenter is created here, so createView must run before initView, whose last line
        // requests the first page through it.
        resultPresenter = new SearchResultAllPresenter();
        resultPresenter.attachView(this);
        return baseView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.setTag(getArguments().getInt(ARG_POSTION));
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void lazyLoad() {

    }

    @Override
    protected void initView(View view) {
        // All views are looked up in baseView, so this needs createView to have inflated it first.
        refreshLayout = baseView.findViewById(R.id.refreshLayout);
        mStateLayout = (StateLayout) baseView.findViewById(R.id.state_product_layout);
        rl_search_nursery_rhymes_tag = (RelativeLayout) baseView.findViewById(R.id.rl_search_nursery_rhymes_tag);
        rl_recycler_view = (RelativeLayout) baseView.findViewById(R.id.rl_recycler_view);
        rl_search_nursery_rhymes_tag.setVisibility(View.GONE);//隐藏标签
        recyclerViewSearchStoryAdapter = new RecyclerViewSearchStoryAdapter(getContext(), keywords, searchStoryList);
        mRecycle_view = (RecyclerView) baseView.findViewById(R.id.recycle_view);
        LinearLayoutManager manager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        mRecycle_view.setLayoutManager(manager);
        mRecycle_view.setAdapter(recyclerViewSearchStoryAdapter);

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Resetting the counters makes the next request fetch page 1, even if the last
                // response reported no pages or this request fails.
                pageNum = 1;
                pageTempNum = 1;
                total = 1;
                searchMat(keywords);
                // The spinner stops after 2000 ms whether or not the response has arrived.
                refreshLayout.finishRefresh(2000);
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Once pageNum is past total, searchMat sends nothing and the spinner simply stops
                // after 2000 ms.
                searchMat(keywords);
                refreshLayout.finishLoadmore(2000);
            }
        });
        searchMat(keywords);
    }

    @Override
    public <T> AutoDisposeConverter<T> bindAutoDispose() {
        // Requests bound with this converter are disposed when the fragment reaches ON_DESTROY, so
        // no callback touches the views after that.
        return AutoDispose.autoDisposable(
                AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY));
    }

    @Override
    public void onSearchMatSuccess(PaginationResponse<OceanMaterialParent> response) {
        // Example: requesting page 1 already moved pageNum to 2, which is saved here; if the page
        // 2 request then fails with pageNum at 3, onError rolls it back to 2.
        pageTempNum = pageNum;
        // A first-page response arrives with pageNum already at 2, so it replaces old results
        // instead of appending; pageNum is 1 only if reset ran before the response came in.
        if (pageNum == 2 || pageNum == 1) {
            searchStoryList.clear();
        }
        total = response.getTotalPage();

        List<OceanMaterialParent> data = response.getData();
        if (data != null) {
            searchStoryList.addAll(data);
            searchStoryList = Utils.getSingleOceanMaterialParents(searchStoryList);
        }

        if (searchStoryList.size() <= 0) {
            showEmptyView();
        } else {
            hideEmptyView();
        }
        if (recyclerViewSearchStoryAdapter != null) {
            recyclerViewSearchStoryAdapter.setBaseDataList(searchStoryList);
        }
    }

    @Override
    public void onOceanCourseSuccess(PaginationResponse<OceanCourse> response) {

    }

    @Override
    public void onSongSearchSuccess(int songType, PaginationResponse<com.valvovel.oceandaddy.player.domain.OceanSong> response) {
    }

    @Override
    public void onError(BaseErrorBean error) {
        // Undoes the increment made in searchMat so the failed page is asked for again on the next
        // load.
        pageNum = pageTempNum;
        // For these two codes the list is hidden and a no-network view is shown, whose retry
        // reloads from page 1 the same way pull-to-refresh does.
        if (error.getErrorCode() == 10020 || error.getErrorCode() == 10022) {//请求失败网络等其他错误
            mStateLayout.setVisibility(View.VISIBLE);
            mRecycle_view.setVisibility(View.GONE);
            mStateLayout.showNoNetworkView(new ReconnectionListener() {
                @Override
                public void onClick() {
                    pageNum = 1;
                    pageTempNum = 1;
                    total = 1;
                    searchMat(keywords);
                }
            });
        } else {
            // Any other error keeps the current results on screen.
            hideEmptyView();
        }
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void onSuccess(NullDataBase nullDataBase) {

    }

    public void showLoadingView() {
        mStateLayout.setVisibility(View.VISIBLE);
        mRecycle_view.setVisibility(View.GONE);
        mStateLayout.showLoadingView();
    }

    public void showEmptyView() {
        mStateLayout.setVisibility(View.VISIBLE);
        mRecycle_view.setVisibility(View.GONE);
        mStateLayout.showSearchEmptyView();
    }

    public void hideEmptyView() {
        mStateLayout.setVisibility(View.GONE);
        mRecycle_view.setVisibility(View.VISIBLE);
    }

    /**
     * Stores the keyword and, while pageNum is within total, requests that page with page size 10
     * and the fixed value 2, then increments pageNum. Example: with total 3, calls at pageNum 1, 2
     * and 3 send requests, and the call at 4 sends nothing.
     */
    public void searchMat(String keyword) {
        keywords = keyword;
        if (total >= pageNum) {
            resultPresenter.searchMat(keyword, 2, pageNum, pageSize);
            pageNum++;
        }
    }

    /**
     * Puts the counters back to page 1 without sending a request; the next searchMat fetches page
     * 1, and that response clears the list.
     */
    public void reset() {
        pageNum = 1;
        pageTempNum = 1;
        total = 1;
    }
}
