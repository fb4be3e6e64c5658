/*
 * Runs a paged keyword search for knowledge items and shows the results in a two-column staggered
 * grid. A state layout takes the list's place for the empty, no-network and loading states.
 * createView inflates the layout and attaches the presenter, initView wires pull-to-refresh and
 * load-more and sends the first search, and the presenter answers through onSearchKnowledgeSuccess
 * or onError. pageNum, pageTempNum and total are shared by all of these: searchKnowledge advances
 * pageNum before the response arrives, a success records that value, and an error rolls back to
 * it.
 */
package com.valvovel.oceandaddy.safetyKnowledge.fragment;

import android.arch.lifecycle.Lifecycle;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.valvovel.oceandaddy.R;
import com.valvovel.oceandaddy.api.bean.BaseErrorBean;
import com.valvovel.oceandaddy.api.model.BaseResponse;
import com.valvovel.oceandaddy.api.model.KnowledgeCategoryWithChild;
import com.valvovel.oceandaddy.api.model.KnowledgeDetail;
import com.valvovel.oceandaddy.api.model.OceanCarousel;
import com.valvovel.oceandaddy.api.model.OceanKnowledge;
import com.valvovel.oceandaddy.api.model.PaginationResponse;
import com.valvovel.oceandaddy.api.model.RecommendTopic;
import com.valvovel.oceandaddy.api.model.TopicVo;
import com.valvovel.oceandaddy.base.BaseFragment;
import com.valvovel.oceandaddy.safetyKnowledge.adapter.SearchKnowledgeAdapter;
import com.valvovel.oceandaddy.safetyKnowledge.contract.SafetyKnowledgeContract;
import com.valvovel.oceandaddy.safetyKnowledge.presenter.SafetyKnowledgePresenter;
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

public class SearchKnowledgeResultFragment extends BaseFragment implements SafetyKnowledgeContract.View {
    private static final String ARG_TITLE = "arg_title";
    private static final String ARG_POSTION = "arg_postion";
    private static final String ARG_CONTENT = "arg_content";

    private View baseView;
    private SafetyKnowledgePresenter resultPresenter;
    private String keywords;
    private SearchKnowledgeAdapter searchKnowledgeAdapter;
    private List<OceanKnowledge> searchKnowledgeList = new ArrayList<>();
    /**
     * Next page to request. searchKnowledge increments it right after sending, so while a response
     * is pending it is already one ahead of the page asked for.
     */
    private int pageNum = 1;
    /**
     * Value of pageNum at the last successful response; onError restores pageNum from it so a
     * failed page is requested again.
     */
    private int pageTempNum = 1;
    private int pageSize = 10;
    private RecyclerView mRecycle_view;
    StateLayout mStateLayout;
    SmartRefreshLayout refreshLayout;
    private RelativeLayout rl_search_course_tag;
    private RelativeLayout rl_recycler_view;
    /**
     * Page count from the last response. It starts at 1 so the first request passes the total >=
     * pageNum check in searchKnowledge.
     */
    private int total = 1;

    /**
     * The content argument is read back as the search keyword and the position argument becomes
     * the root view's tag.
     */
    public static SearchKnowledgeResultFragment newInstance(String title, String content, int position) {
        SearchKnowledgeResultFragment fragment = new SearchKnowledgeResultFragment();
        Bundle bundle = new Bundle();
        bundle.putString(ARG_TITLE, title);
        bundle.putInt(ARG_POSTION, position);
        bundle.putString(ARG_CONTENT, content);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // initView reads baseView and keywords set here, so this must run first. The presenter is
        // attached to this fragment, so its results come back through the View callbacks below.
        baseView = inflater.inflate(R.layout.item_search_knowledge_result, container, false);
        int position = getArguments().getInt(ARG_POSTION);
        keywords = getArguments().getString(ARG_CONTENT);
        baseView.setTag(position);
        resultPresenter = new SafetyKnowledgePresenter();
        resultPresenter.attachView(this);
        return baseView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Repeats the argument reads from createView and tags the view passed in with the
        // position.
        int position = getArguments().getInt(ARG_POSTION);
        keywords = getArguments().getString(ARG_CONTENT);
        view.setTag(position);
    }

    @Override
    protected void initView(View view) {
        refreshLayout = baseView.findViewById(R.id.refreshLayout);
        mStateLayout = baseView.findViewById(R.id.state_product_layout);
        rl_search_course_tag = baseView.findViewById(R.id.rl_search_course_tag);
        rl_recycler_view = baseView.findViewById(R.id.rl_recycler_view);
        rl_search_course_tag.setVisibility(View.GONE);
        searchKnowledgeAdapter = new SearchKnowledgeAdapter(getContext(), keywords, searchKnowledgeList);

        mRecycle_view = baseView.findViewById(R.id.recycle_view);
        // Two columns that scroll vertically.
        StaggeredGridLayoutManager manager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        mRecycle_view.setLayoutManager(manager);

        mRecycle_view.setAdapter(searchKnowledgeAdapter);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Resets paging so page 1 is requested next and its response clears the old list.
                // total goes back to 1 so the guard in searchKnowledge lets the request through.
                pageNum = 1;
                pageTempNum = 1;
                total = 1;
                searchKnowledge(keywords);
                // Ends the refresh indicator after a 2000 ms delay, whether or not the response
                // has arrived.
                refreshLayout.finishRefresh(2000);
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Requests the page held in pageNum. After the last page has loaded (for example
                // totalPage 3 leaves pageNum at 4), the guard skips the request and only the
                // indicator is finished.
                searchKnowledge(keywords);
                refreshLayout.finishLoadmore(2000);
            }
        });
        searchKnowledge(keywords);
    }

    @Override
    protected void lazyLoad() {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }


    @Override
    public void onError(BaseErrorBean bean) {
        // Undoes the increment made when the request was sent. After page 1 succeeds, pageNum and
        // pageTempNum are 2. Loading page 2 moves pageNum to 3, and a failure sets it back to 2,
        // so the next load-more asks for page 2 again.
        pageNum = pageTempNum;
        // For these two codes the list is hidden behind the no-network view, whose retry restarts
        // paging from page 1. Any other error leaves the list visible.
        if (bean.getErrorCode() == 10020 || bean.getErrorCode() == 10022) {
            mStateLayout.setVisibility(View.VISIBLE);
            mRecycle_view.setVisibility(View.GONE);
            mStateLayout.showNoNetworkView(new ReconnectionListener() {
                @Override
                public void onClick() {
                    pageNum = 1;
                    total = 1;
                    searchKnowledge(keywords);
                }
            });
        } else {

            hideEmptyView();
        }
    }

    @Override
    public void onGetKnowledgeDetailSuccess(BaseResponse<KnowledgeDetail> response) {

    }

    @Override
    public void onRecommendTopicSuccess(BaseResponse<RecommendTopic> response) {

    }

    @Override
    public void onKnowledgeListSuccess(PaginationResponse<OceanKnowledge> response) {

    }

    @Override
    public void onSearchKnowledgeSuccess(PaginationResponse<OceanKnowledge> response) {
        // pageNum was incremented when the request was sent, so a page-1 response arrives with
        // pageNum 2. Matching 2 (or 1) clears the list so a first page replaces old results
        // instead of appending to them.
        pageTempNum = pageNum;
        if (pageNum == 2 || pageNum == 1) {
            searchKnowledgeList.clear();
        }
        total = response.getTotalPage();
        List<OceanKnowledge> data = response.getData();
        // When data is null the list keeps whatever is left after the clear. On a first page that
        // is an empty list, which leads to the empty view.
        if (data != null) {
            searchKnowledgeList.addAll(data);
            // The field is replaced by the list Utils.getOceanKnowledge returns, which is why the
            // adapter is handed the current reference below.
            searchKnowledgeList = Utils.getOceanKnowledge(searchKnowledgeList);

        }
        if (searchKnowledgeList.size() <= 0) {
            showEmptyView();

        } else {

            hideEmptyView();
        }

        if (searchKnowledgeAdapter != null) {
            searchKnowledgeAdapter.setBaseDataList(searchKnowledgeList);

        }
    }

    @Override
    public void onQueryByAreaSuccess(PaginationResponse<OceanCarousel> response) {

    }

    @Override
    public void onKnowledgeCategorySuccess(PaginationResponse<KnowledgeCategoryWithChild> response) {

    }

    @Override
    public void onHotWordQuickCheckSuccess(PaginationResponse<String> response) {

    }

    @Override
    public void onTopicListSuccess(PaginationResponse<TopicVo> response) {

    }

    @Override
    public void onSearchTopicSuccess(PaginationResponse<TopicVo> response) {

    }

    @Override
    public <T> AutoDisposeConverter<T> bindAutoDispose() {
        // Streams that use this converter are disposed when this fragment reaches ON_DESTROY.
        return AutoDispose.autoDisposable(
                AndroidLifecycleScopeProvider.from(this,
                        Lifecycle.Event.ON_DESTROY));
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

    @Override
    protected void initListener() {

    }

    /**
     * Sends a request only while pageNum does not exceed total, then advances pageNum. The keyword
     * is stored for refresh and retry but is not passed to the adapter, which keeps the one it got
     * in initView.
     */
    public void searchKnowledge(String keyword) {
        keywords = keyword;
        if (total >= pageNum) {
            resultPresenter.searchKnowledge(keyword, pageNum, pageSize);
            pageNum++;
        }
    }

    /**
     * Clears paging without sending a request. A following searchKnowledge call then asks for page
     * 1, and that response clears the previous results.
     */
    public void reset() {
        pageNum = 1;
        pageTempNum = 1;
        total = 1;
    }
}
