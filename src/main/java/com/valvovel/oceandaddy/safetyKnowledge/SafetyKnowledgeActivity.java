/*
 * Runs a safety-knowledge home screen with a banner, a horizontal strip of topics, a paged grid of
 * knowledge categories and a vertical list of knowledge grouped under category titles. initView
 * binds the views and wires the listeners. onResume and pull-to-refresh each start two loads
 * through the presenter, topic pages and the category list. Replies come back through the
 * contract's View callbacks, which fill lists that were also handed to the adapters. Once
 * categories arrive, knowledgeList asks for each category's knowledge one request at a time, and
 * knowledgeGeneration lets a newer load discard replies from an older chain.
 */
package com.valvovel.oceandaddy.safetyKnowledge;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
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
import com.valvovel.oceandaddy.main.fragment.findFragment.contract.FindContract;
import com.valvovel.oceandaddy.main.fragment.findFragment.view.adapter.GlideImageLoader;
import com.valvovel.oceandaddy.main.fragment.findFragment.view.safetyFirstAid.TopicAdapter;
import com.valvovel.oceandaddy.main.net.contract.MainContract;
import com.valvovel.oceandaddy.safetyKnowledge.adapter.AccordingIDKnowledgeAdapter;
import com.valvovel.oceandaddy.safetyKnowledge.contract.SafetyKnowledgeContract;
import com.valvovel.oceandaddy.safetyKnowledge.presenter.SafetyKnowledgePresenter;
import com.valvovel.oceandaddy.safetyKnowledge.view.GridViewAdapter;
import com.valvovel.oceandaddy.safetyKnowledge.view.KnowledgeViewPagerAdapter;
import com.valvovel.oceandaddy.safetyKnowledge.view.indicator.CirclePageIndicator;
import com.valvovel.oceandaddy.util.ToastUtils;
import com.valvovel.oceandaddy.widget.OnMultiClickListener;
import com.valvovel.oceandaddy.widget.listener.ReconnectionListener;
import com.valvovel.oceandaddy.widget.statelayout.StateLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * Registers this screen with ARouter under this path, so other screens can open it by building the
 * path.
 */
@Route(path = "/safetyKnowledge/SafetyKnowledgeActivity")
public class SafetyKnowledgeActivity extends BaseMvpActivityP<SafetyKnowledgePresenter>
    implements SafetyKnowledgeContract.View {

    /**
     * These views are assigned by ButterKnife.bind in initView and stay null until that call.
     */
    ImageView img_back;

    ViewPager view_pager;

    RecyclerView recycler1;

    RecyclerView recycler2;

    CirclePageIndicator indicator;

    LinearLayout search_layout;

    LinearLayout more_layout;

    Banner banner;

    /**
     * This field is not part of the ButterKnife binding; initView looks it up with findViewById.
     */
    StateLayout mStateLayout;

    private SmartRefreshLayout mRefreshLayout;

    private KnowledgeViewPagerAdapter mAdapter;

    /**
     * Categories per ViewPager page; onKnowledgeCategorySuccess divides the category count by this
     * to get the number of pages.
     */
    public static int item_grid_num = 5;
    /**
     * Column count set on each page's GridView.
     */
    public static int number_columns = 5;

    private TopicAdapter topicAdapter;

    private AccordingIDKnowledgeAdapter accordingIDKnowledgeAdapter;

    List<TopicVo> topicVos = new ArrayList<>();
    private LinearLayoutManager topicVosLayoutManager;
    /**
     * Next topic page to request; topicList increments it after each request, so it runs one ahead
     * of the last page asked for.
     */
    private int topicVoPageNum = 1;
    /**
     * onError puts topicVoPageNum back to this value, which the shown code only ever sets to 1.
     */
    private int topicVoPageTempNum = 1;
    private int topicVoPageSize = 2;
    /**
     * Total topic pages from the last reply; starting at 1 lets the first request pass topicList's
     * check.
     */
    private int topicVoTotal = 1;

    /**
     * Categories from the latest category reply; they drive the grid pages, the empty-view check
     * and the per-category requests in knowledgeList.
     */
    private List<KnowledgeCategoryWithChild> dataList = new ArrayList();
    private List<GridView> gridList = new ArrayList();

    /**
     * Filled in matching pairs with titleData as replies arrive; a category whose request fails
     * gets no entry, so positions here can lag behind dataList.
     */
    private List<List<OceanKnowledge>> oceanKnowledgeList = new ArrayList<>();

    private List<String> titleData = new ArrayList<>();

    /**
     * Position in dataList of the category whose knowledge is being requested.
     */
    private int index = 0;

    /**
     * Incremented whenever a new knowledgeList chain starts; callbacks compare it with the value
     * they captured and drop replies from older chains.
     */
    private int knowledgeGeneration = 0;

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_safety_knowledge;
    }

    @Override
    public void initView() {
        mPresenter = new SafetyKnowledgePresenter();
        mPresenter.attachView(this);
        // Binding must come before the listener setup below, because img_back, view_pager and the
        // other bound views are null until this call.
        ButterKnife.bind(this);

        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mAdapter = new KnowledgeViewPagerAdapter();
        view_pager.setAdapter(mAdapter);

        indicator.setVisibility(View.VISIBLE);
        // Links the indicator to view_pager so it follows page changes.
        indicator.setViewPager(view_pager);

        mStateLayout = findViewById(R.id.state_product_layout);
        mRefreshLayout = findViewById(R.id.refreshLayout);
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Restarts topic paging at page 1 so the reply replaces the strip instead of
                // appending to it; finishRefresh ends the spinner after 1500 ms whether or not the
                // replies have arrived.
                topicVoPageNum = 1;
                topicVoPageTempNum = 1;
                topicVoTotal = 1;
                topicList();
                mPresenter.knowledgeCategory();
                mRefreshLayout.finishRefresh(1500);
            }
        });
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                refreshLayout.finishLoadmore(2000);
            }
        });
        // Load more is switched off, so the handler above only closes the footer if it ever fires.
        mRefreshLayout.setEnableLoadMore(false);

        // The adapters receive the same list objects this activity fills later; each reply also
        // passes them in again through setBaseDataList.
        topicAdapter = new TopicAdapter(this, topicVos);
        topicVosLayoutManager = new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false);
        recycler1.setLayoutManager(topicVosLayoutManager);
        recycler1.setAdapter(topicAdapter);

        accordingIDKnowledgeAdapter = new AccordingIDKnowledgeAdapter(this, oceanKnowledgeList,titleData, dataList);
        LinearLayoutManager accordingIDKnowledgeLayoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        recycler2.setLayoutManager(accordingIDKnowledgeLayoutManager);
        recycler2.setAdapter(accordingIDKnowledgeAdapter);

        search_layout.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                ARouter.getInstance().build("/safetyKnowledge/SearchKnowledgeActivity").navigation();
            }
        });

        more_layout.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                ARouter.getInstance().build("/safetyKnowledge/TopicListActivity").navigation();
            }
        });

        // Banner content is requested only here, not on resume or refresh; the reply arrives in
        // onQueryByAreaSuccess.
        mPresenter.queryByAreaId(6);
    }

    public void topicList(){
        // Sends a request only while the next page is within the known total, then advances the
        // counter; after a reply with totalPage 1, topicVoPageNum is 2 and later calls send
        // nothing.
        if(topicVoTotal >= topicVoPageNum) {
            mPresenter.topicList(topicVoPageNum, topicVoPageSize);
            topicVoPageNum++;
        }
    }

    /**
     * This screen does nothing with these contract results.
     */
    @Override
    public void onHotWordQuickCheckSuccess(PaginationResponse<String> response) {

    }

    @Override
    public void onRecommendTopicSuccess(BaseResponse<RecommendTopic> response) {

    }

    @Override
    public void onTopicListSuccess(PaginationResponse<TopicVo> response) {
        // topicList moves topicVoPageNum from 1 to 2 right after sending page 1, so either value
        // marks the first page's reply, which replaces the old topics; replies to later pages
        // append.
        if (topicVoPageNum == 1 || topicVoPageNum == 2) {
            topicVos.clear();
        }
        List<TopicVo> data = response.getData();
        topicVoTotal = response.getTotalPage();
        topicVos.addAll(data);
        topicAdapter.setBaseDataList(topicVos);

        // hideEmptyView makes view_pager visible, so the check below hides it again when there are
        // topics but no categories.
        if ((dataList.size() + topicVos.size()) <= 0) {
            showEmptyView();
        } else {
            hideEmptyView();
        }
        if(dataList.size() <= 0){
            view_pager.setVisibility(View.GONE);
        }else {
            view_pager.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onKnowledgeListSuccess(PaginationResponse<OceanKnowledge> response) {

    }

    @Override
    public void onKnowledgeCategorySuccess(PaginationResponse<KnowledgeCategoryWithChild> response) {
        dataList.clear();

        if (gridList.size() > 0) {
            gridList.clear();
        }
        dataList.addAll(response.getData());

        // Ceiling division into pages of item_grid_num: 12 categories give 12 % 5 = 2, so 12 / 5 +
        // 1 = 3 pages; 10 give exactly 2; none give 0.
        int totalPagerCount = dataList.size() % item_grid_num == 0 ?
            dataList.size() / item_grid_num : dataList.size() / item_grid_num + 1;

        for (int i = 0; i < totalPagerCount; i++) {
            GridView gridView = new GridView(this);
            // Each page's adapter gets the full category list plus its page index i.
            GridViewAdapter gridViewAdapter = new GridViewAdapter(dataList, i);
            gridView.setNumColumns(number_columns);
            gridView.setAdapter(gridViewAdapter);
            gridList.add(gridView);
        }

        mAdapter.add(gridList);

        if ((dataList.size() + topicVos.size()) <= 0) {
            showEmptyView();
        } else {
            hideEmptyView();
        }
        if(dataList.size() <= 0){
            view_pager.setVisibility(View.GONE);
        }else {
            view_pager.setVisibility(View.VISIBLE);
        }

        // A new category list starts a fresh knowledge chain at the first category; bumping
        // knowledgeGeneration makes callbacks from any chain still running return without effect.
        oceanKnowledgeList.clear();
        titleData.clear();
        index = 0;
        knowledgeGeneration++;
        knowledgeList();
    }

    // Requests the knowledge of each category in turn, moving on after every reply.
    public void knowledgeList(){
        // The chain stops once index reaches dataList.size(); with no categories nothing is
        // requested.
        if(index < dataList.size()) {
            int id = dataList.get(index).getId();
            String name = dataList.get(index).getName();
            // Captured so the callback can tell whether a newer chain has started since this
            // request was sent.
            final int generation = knowledgeGeneration;
            mPresenter.knowledgeList(name, id, 1,1,2, new SafetyKnowledgeContract.OnKnowledgeListenerSuccess() {
                @Override
                public void onKnowledgeListSuccess(String title,List<OceanKnowledge> list) {
                    if (generation != knowledgeGeneration) {
                        return;
                    }
                    // Moves on and requests the next category before storing this reply, so the
                    // chain keeps itself going until the last category.
                    index++;
                    knowledgeList();
                    titleData.add(title);
                    oceanKnowledgeList.add(list);
                    accordingIDKnowledgeAdapter.setBaseDataList(oceanKnowledgeList,titleData,dataList);
                }

                @Override
                public void onError() {
                    if (generation != knowledgeGeneration) {
                        return;
                    }
                    // A failed category is skipped so the rest still load.
                    index++;
                    knowledgeList();
                }
            });
        }
    }

    @Override
    public void onSearchKnowledgeSuccess(PaginationResponse<OceanKnowledge> response) {

    }

    @Override
    public void onSearchTopicSuccess(PaginationResponse<TopicVo> response) {

    }

    @Override
    public void onGetKnowledgeDetailSuccess(BaseResponse<KnowledgeDetail> response) {

    }

    @Override
    public void onError(BaseErrorBean bean) {
        // For these two error codes the screen shows a no-network view whose retry requests only
        // the category list again, not the topics.
        if (bean.getErrorCode() == 10020 || bean.getErrorCode() == 10022) {
            mStateLayout.setVisibility(View.VISIBLE);
            view_pager.setVisibility(View.GONE);
            mStateLayout.showNoNetworkView(new ReconnectionListener() {
                @Override
                public void onClick() {
                    mPresenter.knowledgeCategory();
                }
            });
        }
        // Every error reaching this callback sets topicVoPageNum back to topicVoPageTempNum, so
        // the next topicList call starts again from page 1.
        topicVoPageNum = topicVoPageTempNum;
        ToastUtils.showLongToast(bean.getErrorMsg());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each return to the screen reloads both sections from scratch; onKnowledgeCategorySuccess
        // repeats the knowledge reset when the categories arrive.
        topicVoPageNum = 1;
        topicVoPageTempNum = 1;
        topicVoTotal = 1;
        topicList();

        oceanKnowledgeList.clear();
        titleData.clear();
        index = 0;
        knowledgeGeneration++;
        mPresenter.knowledgeCategory();
    }

    /**
     * The state layout covers the content and view_pager is hidden while the empty view shows.
     */
    public void showEmptyView() {
        mStateLayout.setVisibility(View.VISIBLE);
        view_pager.setVisibility(View.GONE);
        mStateLayout.showEmptyView();
    }

    public void hideEmptyView() {
        mStateLayout.setVisibility(View.GONE);
        view_pager.setVisibility(View.VISIBLE);
    }

    /**
     * These methods expose presenter requests to callers; results go to the callback passed in,
     * not to this View's contract methods.
     */
    public void activityDetail(int id, MainContract.OnActivityDetailListener onActivityDetailListener) {
        mPresenter.activityDetail(id, onActivityDetailListener);
    }

    public void songAlbumIdInfo(int songAlbumId, FindContract.SongAlbumIdInfoCallBack songAlbumIdInfoCallBack) {
        mPresenter.songAlbumIdInfo(songAlbumId, songAlbumIdInfoCallBack);
    }

    public void matQueryById(int id, FindContract.MatQueryByIdSuccess matQueryByIdSuccess) {
        mPresenter.matQueryById(id, matQueryByIdSuccess);
    }

    @Override
    public void onQueryByAreaSuccess(PaginationResponse<OceanCarousel> response) {
        List<OceanCarousel> data = response.getData();
        // With no carousel items the banner's visibility is left as it was.
        if(data.size() > 0) {
            banner.setVisibility(View.VISIBLE);
            banner.setImageLoader(new GlideImageLoader());
            banner.setImages(data);
            banner.setIndicatorGravity(BannerConfig.CENTER);
            banner.start();
        }
    }
}
