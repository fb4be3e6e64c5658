/*
 * Lists discussion topics page by page, with pull-to-refresh and load-more. topicList() asks the
 * presenter for the next page only while that page does not exceed the known page count, then
 * advances pageNum. onTopicListSuccess merges the reply into topicVoList and switches between the
 * list and an empty view. onError rolls the page back and, for two error codes, shows a retry
 * view. Of the SafetyKnowledgeContract.View callbacks only these do work; the rest are empty.
 */
package com.valvovel.oceandaddy.safetyKnowledge;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.valvovel.oceandaddy.R;
import com.valvovel.oceandaddy.api.base.baseplayer.BaseMvpActivityP;
import com.valvovel.oceandaddy.api.bean.BaseErrorBean;
import com.valvovel.oceandaddy.api.model.BaseResponse;
import com.valvovel.oceandaddy.api.model.KnowledgeCategoryWithChild;
import com.valvovel.oceandaddy.api.model.KnowledgeDetail;
import com.valvovel.oceandaddy.api.model.OceanCarousel;
import com.valvovel.oceandaddy.api.model.OceanKnowledge;
import com.valvovel.oceandaddy.api.model.PaginationResponse;
import com.valvovel.oceandaddy.api.model.RecommendTopic;
import com.valvovel.oceandaddy.api.model.TopicVo;
import com.valvovel.oceandaddy.safetyKnowledge.adapter.TopicListAdapter;
import com.valvovel.oceandaddy.safetyKnowledge.contract.SafetyKnowledgeContract;
import com.valvovel.oceandaddy.safetyKnowledge.presenter.SafetyKnowledgePresenter;
import com.valvovel.oceandaddy.util.Utils;
import com.valvovel.oceandaddy.widget.SimpleToolbar;
import com.valvovel.oceandaddy.widget.listener.ReconnectionListener;
import com.valvovel.oceandaddy.widget.statelayout.StateLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/safetyKnowledge/TopicListActivity")
public class TopicListActivity extends BaseMvpActivityP<SafetyKnowledgePresenter> implements SafetyKnowledgeContract.View {

    SimpleToolbar mTitleToolbar;

    SmartRefreshLayout refreshLayout;


    RecyclerView mRecycleView;

    //列表控件适配器
    private TopicListAdapter topicListAdapter;
    private LinearLayoutManager topicVosLayoutManager;

    /**
     * Next page to request; topicList() advances it after each request.
     */
    private int pageNum = 1;
    /**
     * Page of the most recent request, and the value onError falls back to.
     */
    private int pageTempNum = 1;
    private int pageSize = 10;
    /**
     * Page count from the last reply; starting at 1 lets the first request through the guard in
     * topicList().
     */
    private int total = 1;

    private List<TopicVo> topicVoList = new ArrayList<>();

    StateLayout mStateLayout;


    @Override
    public int getLayoutId() {
        return R.layout.activity_search_topic_list;
    }


    @Override
    public void initView() {

        mPresenter = new SafetyKnowledgePresenter();
        mPresenter.attachView(this);
        ButterKnife.bind(this);


        mTitleToolbar.setLeftTitleDrawable(R.mipmap.back_img);
        mTitleToolbar.setMainTitleColor(getResources().getColor(R.color.find_search_text));
        mTitleToolbar.setMainTitle("话题讨论");
        mTitleToolbar.setLeftTitleClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });


        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Resetting both counters reopens paging from page 1, even after the last page was
                // reached.
                pageNum = 1;
                total = 1;

                topicList();
                // The refresh indicator closes after 2 seconds whatever the reply.
                refreshLayout.finishRefresh(2000);


            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                topicList();
                refreshLayout.finishLoadmore(2000);
            }
        });


        // The first page is requested before the adapter is created. The adapter then starts on
        // this same topicVoList.
        topicList();
        //创建适配器
        topicListAdapter = new TopicListAdapter(this, topicVoList);

        topicVosLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        //为RecyclerView设置适配器和布局管理器
        mRecycleView.setLayoutManager(topicVosLayoutManager);
        mRecycleView.setAdapter(topicListAdapter);


    }

    @Override
    public void onError(BaseErrorBean error) {


        // pageTempNum holds the page of the last request, so after any error the next request
        // retries that page.
        pageNum = pageTempNum;
        // For error codes 10020 and 10022, the list is hidden behind a no-network view whose retry
        // restarts paging from page 1. Any other error keeps the list visible.
        if (error.getErrorCode() == 10020 || error.getErrorCode() == 10022) {
            mStateLayout.setVisibility(View.VISIBLE);
            mRecycleView.setVisibility(View.GONE);
            mStateLayout.showNoNetworkView(new ReconnectionListener() {
                @Override
                public void onClick() {
                    pageNum = 1;
                    total = 1;
                    topicList();
                }
            });
        } else {

            hideEmptyView();

        }
    }


    /**
     * Called by onTopicListSuccess when the merged list is empty.
     */
    public void showEmptyView() {
        mStateLayout.setVisibility(View.VISIBLE);
        mRecycleView.setVisibility(View.GONE);
        mStateLayout.showSearchEmptyView();
    }

    public void hideEmptyView() {
        mStateLayout.setVisibility(View.GONE);
        mRecycleView.setVisibility(View.VISIBLE);
    }


    @Override
    public void onGetKnowledgeDetailSuccess(BaseResponse<KnowledgeDetail> success) {

    }

    @Override
    public void onSearchKnowledgeSuccess(PaginationResponse<OceanKnowledge> success) {

    }

    @Override
    public void onHotWordQuickCheckSuccess(PaginationResponse<String> success) {

    }

    @Override
    public void onSearchTopicSuccess(PaginationResponse<TopicVo> success) {

    }

    @Override
    public void onTopicListSuccess(PaginationResponse<TopicVo> success) {

        // topicList() has already advanced pageNum when the reply arrives. So the first page comes
        // back with pageNum at 2, and it replaces the list rather than appending to it.
        if (pageNum == 1 || pageNum == 2) {
            topicVoList.clear();
        }


        List<TopicVo> topicVos = success.getData();


        total = success.getTotalPage();

        topicVoList.addAll(topicVos);

        // The merged list is replaced by the result of Utils.getTopicKnowledge, and that new list
        // is handed to the adapter at the end.
        topicVoList = Utils.getTopicKnowledge(topicVoList);

        if (topicVoList.size() <= 0) {
            showEmptyView();

        } else {
            hideEmptyView();

        }

        topicListAdapter.setBaseDataList(topicVoList);

    }

    @Override
    public void onRecommendTopicSuccess(BaseResponse<RecommendTopic> success) {

    }

    /**
     * Example: with pageNum 1 and total 1, it requests page 1 and leaves pageNum at 2. A reply
     * with 3 pages sets total to 3, so load-more fetches pages 2 and 3. After that, pageNum 4
     * exceeds total and further calls do nothing.
     */
    public void topicList() {
        if (total >= pageNum) {
            pageTempNum = pageNum;
            mPresenter.topicList(pageNum, pageSize);
            pageNum++;
        }


    }

    @Override
    public void onKnowledgeListSuccess(PaginationResponse<OceanKnowledge> success) {

    }


    @Override
    public void onKnowledgeCategorySuccess(PaginationResponse<KnowledgeCategoryWithChild> success) {

    }


    @Override
    public void onQueryByAreaSuccess(PaginationResponse<OceanCarousel> success) {

    }
}
