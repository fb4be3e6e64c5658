/*
 * Shows a paged article list for the classify id and region passed in the arguments. Every request
 * goes through articleList, which sends a page only while the total page count allows it and then
 * advances pageNum. onArticleListSuccess replaces the list on the first page and appends later
 * pages, and onError rolls pageNum back so the failed page is asked for again. onResume,
 * pull-to-refresh and the no-network retry reset the three counters and reload page 1, while
 * load-more asks for the next page. createView must run before any request, because it sets
 * classifyId, region and the presenter.
 */
package com.valvovel.oceandaddy.silkBag.fragment;

import android.arch.lifecycle.Lifecycle;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valvovel.oceandaddy.R;
import com.valvovel.oceandaddy.api.bean.BaseErrorBean;
import com.valvovel.oceandaddy.api.model.BaseResponse;
import com.valvovel.oceandaddy.api.model.ChildcareClassifyVo;
import com.valvovel.oceandaddy.api.model.OceanArticle;
import com.valvovel.oceandaddy.api.model.OceanCarousel;
import com.valvovel.oceandaddy.api.model.OceanChildcareClassify;
import com.valvovel.oceandaddy.api.model.PaginationResponse;
import com.valvovel.oceandaddy.api.model.SilkBag;
import com.valvovel.oceandaddy.base.BaseFragment;
import com.valvovel.oceandaddy.silkBag.adapter.OceanArticleAdapter;
import com.valvovel.oceandaddy.silkBag.contract.SilkBagContract;
import com.valvovel.oceandaddy.silkBag.presenter.SilkBagPresenter;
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
 * 育儿知识
 */
public class ParentingKnowledgeSearchFragment extends BaseFragment implements SilkBagContract.View {
    private String TAG = "ParentingKnowledgeSearchFragment";

    private static final String ARG_TITLE = "arg_title";
    private static final String ARG_CLASSIFY_ID = "arg_classifyId";
    private static final String ARG_POSTION = "arg_postion";
    private static final String ARG_REGION = "arg_region";
    private View baseView;
    private RecyclerView recyclerView;
    private OceanArticleAdapter oceanArticleAdapter;
    private List<OceanArticle> mDatas = new ArrayList<>();
    private SmartRefreshLayout refreshLayout;
    /**
     * Read from the arguments in createView and sent unchanged with every page request.
     */
    private int classifyId;
    private String region;
    private SilkBagPresenter silkBagPresenter;

    /**
     * articleList sends a request only while total >= pageNum, then advances pageNum. Example:
     * pageNum 1, total 1 requests page 1 and leaves pageNum at 2; the response's page count then
     * decides whether the next call sends page 2.
     */
    private int pageNum = 1;//请求的页
    /**
     * Copied back into pageNum on any error. articleList sets it to the page it requests, so an
     * error retries that page.
     */
    private int pageTempNum = 1;//临时保存用户切换页
    /**
     * Page size sent with every request.
     */
    private int pageSize = 10;//每页显示多少条
    /**
     * Page count from the last response; starting at 1 lets the first articleList call send page
     * 1.
     */
    private int total = 1;
    private StateLayout mStateLayout;

    /**
     * Stores all four values as arguments; createView reads back position, classifyId and region.
     */
    public static ParentingKnowledgeSearchFragment newInstance(String title, int postion, int classifyId, String region) {
        ParentingKnowledgeSearchFragment fragment = new ParentingKnowledgeSearchFragment();
        Bundle fragmentArgs = new Bundle();
        fragmentArgs.putString(ARG_TITLE, title);
        fragmentArgs.putInt(ARG_POSTION, postion);
        fragmentArgs.putInt(ARG_CLASSIFY_ID, classifyId);
        fragmentArgs.putString(ARG_REGION, region);
        fragment.setArguments(fragmentArgs);
        return fragment;
    }

    @Override
    protected void initListener() {

    }

    @Override
    public <T> AutoDisposeConverter<T> bindAutoDispose() {
        // Subscriptions converted through this are disposed when the fragment reaches ON_DESTROY.
        return AutoDispose.autoDisposable(
                AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY));
    }


    @Override
    protected void lazyLoad() {

    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        baseView = inflater.inflate(R.layout.fragment_parenting_knowledge_search, container, false);
        int mPos = getArguments().getInt(ARG_POSTION);
        baseView.setTag(mPos);
        classifyId = getArguments().getInt(ARG_CLASSIFY_ID);
        region = getArguments().getString(ARG_REGION);

        silkBagPresenter = new SilkBagPresenter();
        silkBagPresenter.attachView(this);
        return baseView;
    }

    @Override
    public void onError(BaseErrorBean bean) {
        // The rollback happens for every error code, so the next load-more asks for the failed
        // page again.
        pageNum = pageTempNum;
        // Only these two codes replace the list with the no-network view.
        if (bean.getErrorCode() == 10020 || bean.getErrorCode() == 10022) {

            mStateLayout.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
            mStateLayout.showNoNetworkView(
                    new ReconnectionListener() {
                        @Override
                        public void onClick() {
                            //点击重请求
                            pageNum = 1;
                            total = 1;
                            pageTempNum = 1;
                            articleList();
                        }
                    });
        }
    }


    @Override
    protected void initView(View view) {
        refreshLayout = view.findViewById(R.id.refreshLayout);
        recyclerView = view.findViewById(R.id.recyclerView);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        oceanArticleAdapter = new OceanArticleAdapter(getContext(), mDatas);
        recyclerView.setAdapter(oceanArticleAdapter);
        mStateLayout = (StateLayout) view.findViewById(R.id.state_product_layout);

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Resetting before articleList makes total >= pageNum hold, so page 1 is sent and
                // its response replaces the list.
                pageNum = 1;
                total = 1;
                pageTempNum = 1;
                articleList();
                // Closes the refresh indicator after 2000 ms, whether or not the response has
                // arrived.
                refreshLayout.finishRefresh(2000);
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // No reset here, so this asks for the page after the last one, or sends nothing
                // once pageNum exceeds total; e.g. total 2 after page 2 leaves pageNum 3 and
                // load-more sends no request.
                articleList();
                // Closes the load-more indicator after 2000 ms, whether or not the page has
                // arrived.
                refreshLayout.finishLoadmore(2000);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume reloads from page 1, and appended pages are dropped once page 1 comes back.
        pageNum = 1;
        total = 1;
        pageTempNum = 1;
        articleList();
    }

    @Override
    public void onSuccess(PaginationResponse<OceanCarousel> paginationResponse) {
    }

    @Override
    public void onOceanChildcareClassifySuccess(PaginationResponse<OceanChildcareClassify> paginationResponse) {

    }

    @Override
    public void onListWithChildSuccess(PaginationResponse<ChildcareClassifyVo> paginationResponse) {

    }

    @Override
    public void onSilkBagSuccess(PaginationResponse<SilkBag> paginationResponse) {
    }

    public void articleList() {
        // Any exception thrown while sending is swallowed; if it comes before the increment,
        // pageNum stays on the same page.
        try {
            if (total >= pageNum) {
                pageTempNum = pageNum;
                silkBagPresenter.articleList(classifyId, region, pageNum, pageSize);
                // Incremented right after sending, so when the response arrives pageNum is one
                // past the requested page, which onArticleListSuccess relies on.
                pageNum++;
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

    /**
     * These two helpers swap visibility between the state layout and the list.
     */
    public void showEmptyView() {
        mStateLayout.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
        mStateLayout.showEmptyView();
    }

    public void hideEmptyView() {
        mStateLayout.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onArticleListSuccess(PaginationResponse<OceanArticle> paginationResponse) {
        // The page count of the response bounds the pages articleList asks for.
        total = paginationResponse.getTotalPage();
        // pageNum already names the next page, so 2 means page 1 came back. A later page is
        // appended to the list.
        if (pageNum > 2) {
            // Appends to mDatas, which after page 1 is the list object that came with the first
            // response.
            mDatas.addAll(paginationResponse.getData());
            oceanArticleAdapter.setBaseDataList(mDatas);
            return;
        }
        // A non-empty first page replaces the whole list. An empty one hides the list behind the
        // empty view.
        if (paginationResponse.getData().size() > 0) {
            // The response's list becomes mDatas, so later pages are appended to it.
            mDatas = paginationResponse.getData();
            oceanArticleAdapter.setBaseDataList(mDatas);
            hideEmptyView();
        } else {
            // On an empty first page mDatas keeps its old contents, but the list is hidden behind
            // the empty view.
            showEmptyView();
        }
    }

    @Override
    public void onSearchArticleSuccess(PaginationResponse<OceanArticle> paginationResponse) {

    }

    @Override
    public void onTopArticleSuccess(BaseResponse<SilkBag> baseResponse) {

    }
}
