/*
 * Shows paged search results for material type 4 in a vertical list with pull-to-refresh and
 * load-more, acting as the view that SearchResultAllPresenter calls back. searchMat sends a
 * request for the page in pageNum and advances pageNum at once. The presenter then answers through
 * onSearchMatSuccess, which merges rows into searchSilkBagList, or through onError, which rolls
 * the page counter back. The refresh, load-more and retry paths all share pageNum, pageTempNum and
 * total, and each state switch makes one of StateLayout and the RecyclerView visible and hides the
 * other.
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
import com.valvovel.oceandaddy.search.view.adapter.SearchSilkBagAdapter;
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

public class SearchArticleResultFragment extends BaseFragment implements SearchResultAllContract.View {
    private static final String ARG_TITLE = "arg_title";
    private static final String ARG_POSTION = "arg_postion";
    private static final String ARG_CONTENT = "arg_content";
    private View baseView;
    private RecyclerView mRecycle_view;
    private List<OceanMaterialParent> searchSilkBagList = new ArrayList<>();
    private SearchSilkBagAdapter searchSilkBagAdapter;
    private SearchResultAllPresenter resultPresenter;
    SmartRefreshLayout refreshLayout;
    StateLayout mStateLayout;
    private RelativeLayout rl_search_nursery_rhymes_tag;
    private RelativeLayout rl_recycler_view;

    /**
     * Holds the next page to request, not the one on screen: once the first request has gone out
     * it is already 2.
     */
    private int pageNum = 1;
    /**
     * Records pageNum as it stood at the last successful response, so onError can put pageNum back
     * and the failed page is asked for again.
     */
    private int pageTempNum = 1;
    private int pageSize = 10;
    /**
     * Starts at 1 so the first request passes the check in searchMat before the server has
     * reported a page count.
     */
    private int total = 1;

    /**
     * The arguments carry the position, which becomes the root view's tag, and the keyword that
     * seeds the first search.
     */
    public static SearchArticleResultFragment newInstance(String title, String content, int postion) {
        SearchArticleResultFragment myFragment = new SearchArticleResultFragment();
        Bundle bundle = new Bundle();
        bundle.putString(ARG_TITLE, title);
        bundle.putInt(ARG_POSTION, postion);
        bundle.putString(ARG_CONTENT, content);
        myFragment.setArguments(bundle);
        return myFragment;
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        baseView = inflater.inflate(R.layout.item_search_nursery_rhymes_result, container, false);
        int postion = getArguments().getInt(ARG_POSTION);
        // keywords must be set here, because initView builds the adapter and runs the first search
        // with it.
        keywords = getArguments().getString(ARG_CONTENT);
        baseView.setTag(postion);
        resultPresenter = new SearchResultAllPresenter();
        // Attaching the view lets the presenter deliver results to onSearchMatSuccess and onError.
        resultPresenter.attachView(this);
        return baseView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        int postion = getArguments().getInt(ARG_POSTION);
        view.setTag(postion);
    }

    @Override
    protected void lazyLoad() {

    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initView(View view) {

        refreshLayout = (SmartRefreshLayout) baseView.findViewById(R.id.refreshLayout);
        mStateLayout = baseView.findViewById(R.id.state_product_layout);

        rl_search_nursery_rhymes_tag = baseView.findViewById(R.id.rl_search_nursery_rhymes_tag);
        rl_recycler_view = baseView.findViewById(R.id.rl_recycler_view);
        rl_search_nursery_rhymes_tag.setVisibility(View.GONE);

        // The adapter starts with the initial list; later results reach it through
        // setBaseDataList, because the searchSilkBagList field can be swapped for another list.
        searchSilkBagAdapter = new SearchSilkBagAdapter(getContext(), keywords, searchSilkBagList);
        mRecycle_view = (RecyclerView) baseView.findViewById(R.id.recycle_view);
        final LinearLayoutManager manager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        mRecycle_view.setLayoutManager(manager);
        mRecycle_view.setAdapter(searchSilkBagAdapter);

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // All three counters are reset so the check in searchMat passes and the page-1
                // response clears the old rows.
                pageNum = 1;
                pageTempNum = 1;
                total = 1;
                searchMat(keywords);
                // The refresh spinner closes after 2000 ms, whether or not the response has
                // arrived.
                refreshlayout.finishRefresh(2000);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Does nothing once pageNum has passed total, so no request goes past the last
                // page.
                searchMat(keywords);
                refreshlayout.finishLoadmore(2000);
            }
        });
        String keyword = keywords;
        searchMat(keyword);
    }

    @Override
    public <T> AutoDisposeConverter<T> bindAutoDispose() {
        // Requests subscribed through this converter are disposed at ON_DESTROY, so their
        // callbacks stop reaching the fragment after it is destroyed.
        return AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY));
    }

    @Override
    public void onSuccess(NullDataBase data) {

    }

    @Override
    public void onError(BaseErrorBean error) {
        // Worked case: page 1 succeeded (pageTempNum 2), the page-2 request moved pageNum to 3, it
        // failed, and pageNum goes back to 2 so the next load-more asks for page 2 again.
        pageNum = pageTempNum;
        // Only these two codes bring up the no-network view with a retry; any other error shows
        // the list with whatever rows it already holds.
        if (error.getErrorCode() == 10020 || error.getErrorCode() == 10022) {
                mStateLayout.setVisibility(View.VISIBLE);
                mRecycle_view.setVisibility(View.GONE);
                mStateLayout.showNoNetworkView(new ReconnectionListener() {
                    @Override
                    public void onClick() {
                        // Retrying starts again from page 1; the page-1 result then clears the
                        // list.
                        pageNum = 1;
                        total = 1;
                        String keyword = keywords;
                        searchMat(keyword);
                    }
                });
        } else {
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
    public void onOceanCourseSuccess(PaginationResponse<OceanCourse> data) {

    }

    @Override
    public void onSearchMatSuccess(PaginationResponse<OceanMaterialParent> data) {
        // searchMat has already advanced pageNum, so a page-1 result arrives with pageNum at 2;
        // clearing at that point drops rows from an earlier search, while later pages are
        // appended.
        if (pageNum == 2 || pageNum == 1) {
            searchSilkBagList.clear();
        }
        pageTempNum = pageNum;
        // total sets the limit for searchMat: with 3 pages, pages 1 to 3 are requested, and then
        // pageNum 4 stops any further request.
        total = data.getTotalPage();
        List<OceanMaterialParent> oceanMaterialParentsData = data.getData();
        if (oceanMaterialParentsData != null) {
            searchSilkBagList.addAll(oceanMaterialParentsData);
            // The field takes the helper's returned list, so the adapter below is handed this
            // current list rather than the one it was built with.
            searchSilkBagList = Utils.getSingleOceanMaterialParents(searchSilkBagList);
        }
        // The empty view appears when no rows have gathered, which includes a first page whose
        // data is null.
        if (searchSilkBagList.size() > 0) {
            hideEmptyView();
        } else {
            showEmptyView();
        }
        if (searchSilkBagAdapter != null) {
            searchSilkBagAdapter.setBaseDataList(searchSilkBagList);
        }
    }

    @Override
    public void onSongSearchSuccess(int type, PaginationResponse<OceanSong> data) {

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
     * Holds the last keyword searched; the refresh, load-more and retry paths reuse it.
     */
    private String keywords;

    public void searchMat(String keyword) {
        keywords = keyword;
        // The page number goes up right after the request is sent, not when the response comes
        // back, so success and error both see the next page number.
        if (total >= pageNum) {
            // material type 4
            resultPresenter.searchMat(keyword, 4, pageNum, pageSize);
            pageNum++;
        }
    }

    /**
     * Afterward the next searchMat call asks for page 1 again, and its result clears the list.
     */
    public void reset() {
        pageNum = 1;
        pageTempNum = 1;
        total = 1;
    }
}
