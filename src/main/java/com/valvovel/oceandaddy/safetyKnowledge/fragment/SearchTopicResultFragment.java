/*
 * Runs a paged keyword search for topics and lists the results in a single vertical column. A
 * state layout takes the list's place for the empty, no-network and loading states. createView
 * inflates the layout and attaches the presenter, initView sets up refresh and load-more and sends
 * the first search, and results come back through onSearchTopicSuccess or onError. The paging
 * fields pageNum, pageTempNum and total are shared across these: searchTopic moves pageNum ahead
 * when it sends, a success saves that value in pageTempNum, and an error restores it.
 */
package com.valvovel.oceandaddy.safetyKnowledge.fragment;

import android.arch.lifecycle.Lifecycle;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import com.valvovel.oceandaddy.safetyKnowledge.adapter.SearchTopicAdapter;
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

public class SearchTopicResultFragment extends BaseFragment implements SafetyKnowledgeContract.View{
    private static final String ARG_TITLE = "arg_title";
    private static final String ARG_POSTION = "arg_postion";
    private static final String ARG_CONTENT = "arg_content";

    private View baseView;
    private SafetyKnowledgePresenter resultPresenter;
    private String keywords;
    private SearchTopicAdapter searchTopicAdapter;
    private List<TopicVo> searchTopicList = new ArrayList<>();
    /**
     * Next page to request. It is already one past the requested page while that request is in
     * flight.
     */
    private int pageNum = 1;
    /**
     * pageNum as of the last successful response, used by onError to undo the advance made for a
     * failed request.
     */
    private int pageTempNum = 1;
    private int pageSize = 10;
    private RecyclerView mRecycle_view;
    StateLayout mStateLayout;
    SmartRefreshLayout refreshLayout;
    private RelativeLayout rl_search_course_tag;
    private RelativeLayout rl_recycler_view;
    /**
     * Page count reported by the last response. It starts at 1 so the first searchTopic call is
     * allowed to send.
     */
    private int total = 1;
    /**
     * The content argument becomes the search keyword and the position argument becomes the tag on
     * the root view.
     */
    public static SearchTopicResultFragment newInstance(String title, String content, int position) {
        SearchTopicResultFragment fragment = new SearchTopicResultFragment();
        Bundle bundle = new Bundle();
        bundle.putString(ARG_TITLE, title);
        bundle.putInt(ARG_POSTION, position);
        bundle.putString(ARG_CONTENT, content);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Must run before initView, which uses baseView and keywords. Attaching the presenter
        // routes its results to the callbacks of this fragment.
        baseView = inflater.inflate(R.layout.item_search_knowledge_result,container,false);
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
        // Reads the arguments again and tags the view passed in with the position.
        int position = getArguments().getInt(ARG_POSTION);
        keywords = getArguments().getString(ARG_CONTENT);
        view.setTag(position);
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void lazyLoad() {

    }

    @Override
    protected void initView(View view) {
        refreshLayout = baseView.findViewById(R.id.refreshLayout);
        mStateLayout = baseView.findViewById(R.id.state_product_layout);
        rl_search_course_tag = baseView.findViewById(R.id.rl_search_course_tag);
        rl_recycler_view = baseView.findViewById(R.id.rl_recycler_view);
        rl_search_course_tag.setVisibility(View.GONE);
        searchTopicAdapter = new SearchTopicAdapter(getContext(), keywords, searchTopicList);

        mRecycle_view = baseView.findViewById(R.id.recycle_view);
        // One vertical column, not reversed.
        LinearLayoutManager manager = new LinearLayoutManager(getContext(),LinearLayoutManager.VERTICAL,false);
        mRecycle_view.setLayoutManager(manager);

        mRecycle_view.setAdapter(searchTopicAdapter);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Pull-to-refresh starts over at page 1, whose response clears the list. Resetting
                // total keeps the guard in searchTopic from blocking the request.
                pageNum = 1;
                pageTempNum = 1;
                total = 1;
                searchTopic(keywords);
                // The indicator closes after 2000 ms, independent of the response.
                refreshLayout.finishRefresh(2000);
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Asks for the page in pageNum. After the last page (totalPage 2 leaves pageNum at
                // 3), nothing is sent and only the indicator closes.
                searchTopic(keywords);
                refreshLayout.finishLoadmore(2000);
            }
        });
        searchTopic(keywords);
    }

    @Override
    public void onError(BaseErrorBean bean) {
        // Rolls pageNum back to the last successful value. After page 1 succeeds, both values are
        // 2. Loading page 2 raises pageNum to 3, and a failure returns it to 2, so the same page
        // is requested next time.
        pageNum = pageTempNum;
        // These two codes swap the list for the no-network view, whose retry restarts from page 1.
        // Other errors keep the list shown.
        if (bean.getErrorCode() == 10020 || bean.getErrorCode() == 10022) {
            mStateLayout.setVisibility(View.VISIBLE);
            mRecycle_view.setVisibility(View.GONE);
            mStateLayout.showNoNetworkView(new ReconnectionListener() {
                @Override
                public void onClick() {
                    pageNum = 1;
                    total = 1;
                    searchTopic(keywords);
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
        // Because pageNum was raised when the request went out, a page-1 response sees pageNum 2.
        // Checking 2 (or 1) lets a first page replace the old results rather than add to them.
        pageTempNum = pageNum;

        if (pageNum == 2 || pageNum == 1){
            searchTopicList.clear();
        }
        total = response.getTotalPage();
        List<TopicVo> data = response.getData();
        // A null data field leaves the list as it stands after any clear, so an empty first page
        // shows the empty view.
        if (data != null){
            searchTopicList.addAll(data);
            // The field now refers to the list Utils.getTopicKnowledge returns, so the adapter
            // gets that reference below.
            searchTopicList = Utils.getTopicKnowledge(searchTopicList);
        }
        if (searchTopicList.size() <= 0) {
            showEmptyView();
        } else {
            hideEmptyView();
        }
        if (searchTopicAdapter != null){
            searchTopicAdapter.setBaseDataList(searchTopicList);
        }

    }

    @Override
    public <T> AutoDisposeConverter<T> bindAutoDispose() {
        // Disposes streams built with this converter at the fragment's ON_DESTROY event.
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

    /**
     * Sends only while pageNum is at most total, then moves pageNum forward. The stored keyword is
     * reused by refresh and retry, but the adapter keeps the keyword it was built with.
     */
    public void searchTopic(String keyword){
        keywords = keyword;
        if (total >= pageNum){
            resultPresenter.searchTopic(keyword,pageNum,pageSize);
            pageNum ++;
        }
    }

    /**
     * Resets paging without sending anything. The next searchTopic call requests page 1, and its
     * response clears the old list.
     */
    public void reset(){
        pageNum = 1;
        pageTempNum = 1;
        total = 1;
    }

}
