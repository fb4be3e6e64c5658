/*
 * Shows one knowledge category's articles as a paged, pull-to-refresh list beside a list of
 * categories, and reloads when another category is chosen. The category list is injected through
 * newInstance, and initView picks the category at postion and asks SafetyKnowledgePresenter for
 * the first page. The presenter answers through the SafetyKnowledgeContract.View callbacks, of
 * which only onKnowledgeListSuccess and onError do work here. Paging state lives in pageNum,
 * pageTempNum and total: knowledgeList sends a request only while pageNum is within total and then
 * advances pageNum, success records that advance, and an error rolls pageNum back so the same page
 * is asked for again.
 */
package com.valvovel.oceandaddy.safetyKnowledge.fragment;

import android.arch.lifecycle.Lifecycle;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valvovel.oceandaddy.R;
import com.valvovel.oceandaddy.api.bean.BaseErrorBean;
import com.valvovel.oceandaddy.api.model.BaseResponse;
import com.valvovel.oceandaddy.api.model.KnowledgeCategoryWithChild;
import com.valvovel.oceandaddy.api.model.KnowledgeDetail;
import com.valvovel.oceandaddy.api.model.OceanCarousel;
import com.valvovel.oceandaddy.api.model.OceanKnowledge;
import com.valvovel.oceandaddy.api.model.OceanKnowledgeCategory;
import com.valvovel.oceandaddy.api.model.PaginationResponse;
import com.valvovel.oceandaddy.api.model.RecommendTopic;
import com.valvovel.oceandaddy.api.model.TopicVo;
import com.valvovel.oceandaddy.base.BaseFragment;
import com.valvovel.oceandaddy.safetyKnowledge.adapter.KnowledgeContentsListAdapter;
import com.valvovel.oceandaddy.safetyKnowledge.adapter.KnowledgeListAdapter;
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

public class SearchKnowledgeListFragment extends BaseFragment implements SafetyKnowledgeContract.View {

    private static final String ARG_TITLE = "arg_title";
    private static final String ARG_POSTION = "arg_postion";

    private KnowledgeListAdapter knowledgeListAdapter;

    /**
     * Set by newInstance through setOceanKnowledgeCategories, not through the argument Bundle;
     * initView and the contents adapter both read it.
     */
    private List<OceanKnowledgeCategory> oceanKnowledgeCategories = new ArrayList<>();
    /**
     * Index of the current category within oceanKnowledgeCategories; it starts at 0 and changes
     * through setKnowledgeList.
     */
    private int postion=0;
    private List<OceanKnowledge> searchKnowledgeList = new ArrayList<>();

    /**
     * Next page to request. knowledgeList increments it right after sending, so while a request is
     * in flight it already points past that page.
     */
    private int pageNum = 1;
    /**
     * Value of pageNum at the last successful response; onError uses it to undo the increment of a
     * failed request.
     */
    private int pageTempNum = 1;
    private int pageSize = 10;
    /**
     * Page count from the last response; it starts at 1 so that the first page can always be
     * requested.
     */
    private int total = 1;

    /**
     * Passed as the presenter's isOurs argument on every list request.
     */
    private int isParent = 2;
    /**
     * -1 means no category is known yet; knowledgeList sends nothing until a real id is set.
     */
    private int categoryId = -1;

    private RecyclerView mRecycle_view;
    SmartRefreshLayout refreshLayout;
    StateLayout mStateLayout;
    private View baseView;
    private KnowledgeContentsListAdapter knowledgeContentsListAdapter;
    private RecyclerView recycle_view_contents;

    public SearchKnowledgeListFragment() {
        // Required empty public constructor
    }

    private SafetyKnowledgePresenter safetyKnowledgePresenter;

    public static SearchKnowledgeListFragment newInstance(String title, int postion,List<OceanKnowledgeCategory> oceanKnowledgeCategories) {
        SearchKnowledgeListFragment fragment = new SearchKnowledgeListFragment();
        Bundle args = new Bundle();
        args.putString(ARG_TITLE, title);
        args.putInt(ARG_POSTION, postion);
        fragment.setOceanKnowledgeCategories(oceanKnowledgeCategories);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected View createView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        baseView = inflater.inflate(R.layout.item_search_knowledge_list, container, false);
        // Tags the root view with the position argument; onViewCreated sets the same tag again.
        int tempPostion = getArguments().getInt(ARG_POSTION);
        baseView.setTag(tempPostion);
        // Each created view gets a fresh presenter attached to this fragment as its View.
        safetyKnowledgePresenter = new SafetyKnowledgePresenter();
        safetyKnowledgePresenter.attachView(this);
        return baseView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        int tempPostion = getArguments().getInt(ARG_POSTION);
        view.setTag(tempPostion);
    }

    public void setOceanKnowledgeCategories(List<OceanKnowledgeCategory> oceanKnowledgeCategories) {
        this.oceanKnowledgeCategories = oceanKnowledgeCategories;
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
        // A position beyond the category list, or a null entry, leaves categoryId at -1, so no
        // request is made until setKnowledgeList supplies an id.
        if(postion<oceanKnowledgeCategories.size()){
            OceanKnowledgeCategory oceanKnowledgeCategory = oceanKnowledgeCategories.get(postion);
            if(oceanKnowledgeCategory!=null) {
                categoryId = oceanKnowledgeCategory.getId();
            }
        }
        knowledgeListAdapter = new KnowledgeListAdapter(getContext(), searchKnowledgeList);
        mRecycle_view = baseView.findViewById(R.id.recycle_view);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        mRecycle_view.setLayoutManager(linearLayoutManager);
        mRecycle_view.setAdapter(knowledgeListAdapter);



        // Refresh restarts paging from page 1. The spinner closes after a fixed 2000 ms delay, not
        // when the response arrives.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                pageNum = 1;
                pageTempNum = 1;
                total = 1;
                knowledgeList();
                refreshLayout.finishRefresh(2000);
            }
        });
        // Load-more asks for the next page. Once pageNum is past total, knowledgeList sends
        // nothing and the list stays as it is.
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                knowledgeList();
                refreshLayout.finishLoadmore(2000);
            }
        });

        // Requests the first page for the category chosen above.
        knowledgeList();
        knowledgeContentsListAdapter = new KnowledgeContentsListAdapter(getContext(), postion,this,oceanKnowledgeCategories);
        recycle_view_contents = baseView.findViewById(R.id.recycle_view_contents);
        LinearLayoutManager linearLayoutManager2 = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        recycle_view_contents.setLayoutManager(linearLayoutManager2);
        recycle_view_contents.setAdapter(knowledgeContentsListAdapter);
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void onError(BaseErrorBean baseErrorBean) {
        // Undoes the increment made when the failed request was sent. For example, after page 2
        // succeeds pageTempNum is 3; a failed page 3 request (pageNum now 4) sets pageNum back to
        // 3, so the next load-more repeats page 3.
        pageNum = pageTempNum;
        // Only error codes 10020 and 10022 show the no-network view, whose retry restarts from
        // page 1; any other error just shows the list again.
        if (baseErrorBean.getErrorCode() == 10020 || baseErrorBean.getErrorCode() == 10022) {
            mStateLayout.setVisibility(View.VISIBLE);
            mRecycle_view.setVisibility(View.GONE);
            mStateLayout.showNoNetworkView(new ReconnectionListener() {
                @Override
                public void onClick() {
                    pageNum = 1;
                    total = 1;
                    knowledgeList();
                }
            });
        } else {
            hideEmptyView();
        }
    }

    @Override
    public void onHotWordQuickCheckSuccess(PaginationResponse<String> response) {

    }

    @Override
    public void onKnowledgeCategorySuccess(PaginationResponse<KnowledgeCategoryWithChild> response) {

    }

    @Override
    public void onGetKnowledgeDetailSuccess(BaseResponse<KnowledgeDetail> response) {

    }

    @Override
    public void onTopicListSuccess(PaginationResponse<TopicVo> response) {

    }

    @Override
    public void onKnowledgeListSuccess(PaginationResponse<OceanKnowledge> response) {

        // Records the already advanced pageNum as the rollback point for onError.
        pageTempNum = pageNum;
        // pageNum is 2 once page 1 has been sent, so this catches a first-page response and clears
        // the list; responses for later pages are appended.
        if (this.pageNum == 2 || this.pageNum == 1) {
            searchKnowledgeList.clear();
        }
        // total takes the server's page count and limits further requests in knowledgeList.
        total = response.getTotalPage();
        List<OceanKnowledge> list = response.getData();
        if (list != null) {
            searchKnowledgeList.addAll(list);
            // The field is replaced by whatever Utils.getOceanKnowledge returns, and that result
            // is what the adapter receives below.
            searchKnowledgeList = Utils.getOceanKnowledge(searchKnowledgeList);
        }

        // An empty list shows the search-empty state in place of the recycler.
        if (searchKnowledgeList.size() <= 0) {
            showEmptyView();
        } else {
            hideEmptyView();
        }
        // Skipped if initView has not yet created the adapter; the data then stays in
        // searchKnowledgeList, which initView hands to the new adapter.
        if (knowledgeListAdapter != null) {
            knowledgeListAdapter.setBaseDataList(searchKnowledgeList);
        }
    }

    @Override
    public void onSearchKnowledgeSuccess(PaginationResponse<OceanKnowledge> response) {


    }

    @Override
    public void onSearchTopicSuccess(PaginationResponse<TopicVo> response) {

    }

    @Override
    public void onRecommendTopicSuccess(BaseResponse<RecommendTopic> response) {

    }

    @Override
    public void onQueryByAreaSuccess(PaginationResponse<OceanCarousel> response) {

    }

    @Override
    public <T> AutoDisposeConverter<T> bindAutoDispose() {
        // Ties subscriptions made with this converter to the fragment's lifecycle, so they are
        // disposed at ON_DESTROY.
        return AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY));
    }


    /**
     * The three state helpers switch mStateLayout and the recycler as a pair, so one is visible
     * and the other gone.
     */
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
     * Example with total 2: page 1 is sent and pageNum becomes 2, then page 2 is sent and pageNum
     * becomes 3. After that 3 > 2, and further calls send nothing until reset or a refresh.
     */
    public void knowledgeList() {
        if (categoryId==-1) {
            return;
        }
        if (total >= pageNum) {
            safetyKnowledgePresenter.knowledgeList(categoryId, isParent, pageNum, pageSize);
            pageNum++;
        }
    }

    /**
     * Returns paging to its starting values without touching the list; the next first-page
     * response clears it.
     */
    public void reset() {
        pageNum = 1;
        pageTempNum = 1;
        total = 1;
    }

    /**
     * Switches to another category: stores its position and id, resets paging and requests page 1,
     * whose response replaces the current list.
     */
    public void setKnowledgeList(int postion,int categoryId) {
        this.postion = postion;
        this.categoryId = categoryId;
        reset();
        knowledgeList();
    }
}
