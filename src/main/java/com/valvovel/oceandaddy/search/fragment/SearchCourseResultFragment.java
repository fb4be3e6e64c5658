/*
 * Shows paged course search results in a vertical list with pull-to-refresh and load-more, acting
 * as the view that SearchResultAllPresenter calls back. searchCourse asks for the page in pageNum
 * and advances pageNum at once. onOceanCourseSuccess then merges the rows into searchCourseList,
 * or onError rolls pageNum back to pageTempNum. The refresh, load-more and retry paths all share
 * the pageNum, pageTempNum and total counters, and the StateLayout and the RecyclerView swap
 * visibility for the empty, no-network and list states.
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
import com.valvovel.oceandaddy.search.view.adapter.SearchCourseAdapter;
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

public class SearchCourseResultFragment extends BaseFragment implements SearchResultAllContract.View {
    private static final String ARG_TITLE = "arg_title";
    private static final String ARG_POSTION = "arg_postion";
    private static final String ARG_CONTENT = "arg_content";
    private View baseView;
    private RecyclerView mRecycle_view;
    private List<OceanCourse> searchCourseList = new ArrayList<>();
    private SearchCourseAdapter searchCourseAdapter;

    private SearchResultAllPresenter resultPresenter;
    SmartRefreshLayout refreshLayout;

    private RelativeLayout rl_search_course_tag;
    private RelativeLayout rl_recycler_view;
    StateLayout mStateLayout;


    /**
     * Holds the next page to request; after the first request it already holds 2.
     */
    private int pageNum = 1;
    /**
     * Records pageNum as it stood at the last success; onError restores pageNum from it so a
     * failed page is requested again.
     */
    private int pageTempNum = 1;
    private int pageSize = 10;
    /**
     * Starts at 1 so the first searchCourse call passes its check before the real page count is
     * known.
     */
    private int total = 1;

    /**
     * The arguments carry the position, used as the root view's tag, and the keyword for the first
     * search.
     */
    public static SearchCourseResultFragment newInstance(String title, String content, int postion) {
        SearchCourseResultFragment myFragment = new SearchCourseResultFragment();
        Bundle bundle = new Bundle();
        bundle.putString(ARG_TITLE, title);
        bundle.putInt(ARG_POSTION, postion);
        bundle.putString(ARG_CONTENT, content);
        myFragment.setArguments(bundle);
        return myFragment;
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        baseView = inflater.inflate(R.layout.item_search_course_result, container, false);
        int postion = getArguments().getInt(ARG_POSTION);
        // initView uses keywords for the adapter and the first request, so it is read from the
        // arguments here.
        keywords = getArguments().getString(ARG_CONTENT);
        baseView.setTag(postion);
        resultPresenter = new SearchResultAllPresenter();
        resultPresenter.attachView(this);
        return baseView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        int postion = getArguments().getInt(ARG_POSTION);
        // Reads the keyword from the arguments again, so a search started from this point uses the
        // argument value.
        keywords = getArguments().getString(ARG_CONTENT);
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

        rl_search_course_tag = baseView.findViewById(R.id.rl_search_course_tag);
        rl_recycler_view = baseView.findViewById(R.id.rl_recycler_view);
        rl_search_course_tag.setVisibility(View.GONE);


        // Later result lists reach the adapter through setBaseDataList, because the
        // searchCourseList field can be replaced after each page.
        searchCourseAdapter = new SearchCourseAdapter(getContext(), keywords, searchCourseList);
        mRecycle_view = (RecyclerView) baseView.findViewById(R.id.recycle_view);
        final LinearLayoutManager manager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        mRecycle_view.setLayoutManager(manager);
        mRecycle_view.setAdapter(searchCourseAdapter);

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // pageTempNum is not touched here; searchCourse resets it itself when it sends a
                // page-1 request.
                pageNum = 1;
                total = 1;
                searchCourse(keywords);
                // The spinner stops after a fixed 2000 ms delay, whatever happens to the request.
                refreshlayout.finishRefresh(2000);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Once pageNum exceeds total, this call sends nothing.
                searchCourse(keywords);
                refreshlayout.finishLoadmore(2000);
            }
        });

        String keyword = keywords;
        searchCourse(keyword);
    }

    @Override
    public <T> AutoDisposeConverter<T> bindAutoDispose() {
        // Requests bound with this converter are disposed at ON_DESTROY, so late responses do not
        // reach a destroyed fragment.
        return AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY));
    }

    @Override
    public void onSuccess(NullDataBase data) {

    }

    @Override
    public void onError(BaseErrorBean error) {
        // Worked case: page 2 was requested, pageNum went to 3, the request failed, and pageNum
        // goes back to pageTempNum 2 for the next attempt.
        pageNum = pageTempNum;
        // Only these two error codes show the no-network view with a retry button; any other error
        // just shows the list as it is.
        if (error.getErrorCode() == 10020 || error.getErrorCode() == 10022) {
                mStateLayout.setVisibility(View.VISIBLE);
                mRecycle_view.setVisibility(View.GONE);
                mStateLayout.showNoNetworkView(new ReconnectionListener() {
                    @Override
                    public void onClick() {
                    // Retrying starts over from page 1; its result clears the list.
                    pageNum = 1;
                    total = 1;
                    String keyword = keywords;
                    searchCourse(keyword);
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
        // searchCourse has already advanced pageNum, so a page-1 response arrives with pageNum at
        // 2; clearing then discards rows from a previous search, and later pages append.
        if (pageNum == 2 || pageNum == 1) {
            searchCourseList.clear();
        }

        pageTempNum = pageNum;
        // With a total of 3, pages 1 to 3 are fetched; after that, pageNum 4 stops load-more from
        // sending requests.
        total = data.getTotalPage();
        List<OceanCourse> oceanCoursesData = data.getData();
        if (oceanCoursesData != null) {
            searchCourseList.addAll(oceanCoursesData);
            // The field is replaced by the helper's return value, which is why the adapter is
            // given the list again below.
            searchCourseList = Utils.getSingle(searchCourseList);
        }
        // The list counts as empty when no rows have been merged, including when the first page's
        // data is null.
        if (searchCourseList.size() > 0) {
            hideEmptyView();
        } else {
            showEmptyView();
        }
        if (searchCourseAdapter != null) {
            searchCourseAdapter.setBaseDataList(searchCourseList);
        }
    }

    @Override
    public void onSearchMatSuccess(PaginationResponse<OceanMaterialParent> data) {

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

    public void searchCourse(String keyword) {
        keywords = keyword;
        if (total >= pageNum) {
            // A page-1 request resets pageTempNum too, so an error on that request rolls pageNum
            // back to 1; this covers the refresh, retry and reset paths, which leave pageTempNum
            // alone.
            if (pageNum == 1) {
                pageTempNum = 1;
            }
            resultPresenter.searchCourse(keyword, pageNum, pageSize);
            // The page number goes up as soon as the request is sent, so a response is handled
            // with pageNum already one page past it.
            pageNum++;
        }
    }

    /**
     * The next searchCourse call requests page 1 and resets pageTempNum, and its result clears the
     * list.
     */
    public void reset() {
        pageNum = 1;
        total = 1;
    }
}
