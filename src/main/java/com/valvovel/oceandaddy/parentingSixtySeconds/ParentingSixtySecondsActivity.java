/*
 * Shows a paged, two-column grid of ChildCareEnjoy items fetched through
 * ParentingSixtySecondsPresenter.childCare, with pull-to-refresh, load-more and a retry view.
 * queryComment is the one place a page is requested: it sends pageNum while pageNum is at most
 * total, records it in pageTempNum and then advances it. onQueryByCtgSuccess merges each response
 * into parentingList and switches between the grid and the empty view. An RxBus subscription to
 * CommentEvent keeps each listed item's enjoyed flag in step with type-7 events, and onDestroy
 * unsubscribes.
 */
package com.valvovel.oceandaddy.parentingSixtySeconds;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.valvovel.oceandaddy.R;
import com.valvovel.oceandaddy.api.base.baseplayer.BaseMvpActivityP;
import com.valvovel.oceandaddy.api.bean.BaseErrorBean;
import com.valvovel.oceandaddy.api.model.ChildCareEnjoy;
import com.valvovel.oceandaddy.api.model.PaginationResponse;
import com.valvovel.oceandaddy.event.CommentEvent;
import com.valvovel.oceandaddy.manager.RxBus;
import com.valvovel.oceandaddy.parentingSixtySeconds.contract.ParentingSixtySecondsContract;
import com.valvovel.oceandaddy.parentingSixtySeconds.presenter.ParentingSixtySecondsPresenter;
import com.valvovel.oceandaddy.parentingSixtySeconds.view.RecyclerParentingAdapter;
import com.valvovel.oceandaddy.util.Utils;
import com.valvovel.oceandaddy.widget.SimpleToolbar;
import com.valvovel.oceandaddy.widget.listener.ReconnectionListener;
import com.valvovel.oceandaddy.widget.statelayout.StateLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import io.reactivex.functions.Consumer;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Description：育儿60s
 */
@Route(path = "/parentingSixtySeconds/ParentingSixtySecondsActivity")
public class ParentingSixtySecondsActivity extends BaseMvpActivityP<ParentingSixtySecondsPresenter>
        implements ParentingSixtySecondsContract.View {

    // bound by ParentingSixtySecondsActivity_ViewBinding
    SimpleToolbar title_toolbar;
    RecyclerView rv_list;
    SmartRefreshLayout refreshLayout;

    StateLayout mStateLayout;

    private RecyclerParentingAdapter recyclerParentingAdapter;
    private StaggeredGridLayoutManager staggeredGridLayoutManager;

    /**
     * pageNum is the next page to request. pageTempNum is the last page requested and is the
     * value onError rewinds to.
     */
    private List<ChildCareEnjoy> parentingList = new CopyOnWriteArrayList<>();
    private int pageNum = 1;
    private int pageTempNum = 1;
    private int pageSize = 10;
    /**
     * Page count from the last response; starting at 1 lets the first queryComment call through.
     */
    private int total = 1;

    private int Parenting = 6;

    @Override
    public int getLayoutId() {
        return R.layout.activity_parenting_sixty_seconds;
    }

    @Override
    public void initView() {
        // ButterKnife.bind fills the view fields, so it must run before the toolbar, list and
        // refresh layout are used below.
        mPresenter = new ParentingSixtySecondsPresenter();
        mPresenter.attachView(this);
        ButterKnife.bind(this);
        staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        recyclerParentingAdapter = new RecyclerParentingAdapter(this, parentingList);

        staggeredGridLayoutManager.setAutoMeasureEnabled(true);
        title_toolbar.setLeftTitleDrawable(R.mipmap.back_img);
        title_toolbar.setMainTitleColor(getResources().getColor(R.color.find_search_text));
        title_toolbar.setMainTitle(getResources().getString(R.string.parenting_sixty_seconds));
        title_toolbar.setLeftTitleClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        rv_list.setLayoutManager(staggeredGridLayoutManager);
        rv_list.setAdapter(recyclerParentingAdapter);
        rv_list.setHasFixedSize(true);
        rv_list.setNestedScrollingEnabled(false);

        // Page 1 is requested before the refresh listeners are attached.
        queryComment();
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Refresh resets pageNum and total but leaves pageTempNum, which queryComment sets.
                pageNum = 1;
                total = 1;
                queryComment();
                // The refresh animation ends after a fixed 1500 ms, not when the data arrives.
                refreshlayout.finishRefresh(1500);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Requests the next page; once pageNum exceeds total, nothing is sent, but the
                // footer still closes.
                queryComment();
                refreshLayout.finishLoadmore(1500);
            }
        });
        RxBus.getInstance().subscribe(CommentEvent.class, new Consumer<CommentEvent>() {
            @Override
            public void accept(CommentEvent event) throws Exception {
                // Only type 7 events are handled. An item whose material id equals the event's
                // comment id takes the event's enjoyed flag, and every item is written back at its
                // index before the adapter is given the list.
                if (event.getType() == 7) {
                    for (int i = 0; i < parentingList.size(); i++) {
                        ChildCareEnjoy childCareEnjoy = parentingList.get(i);
                        if (childCareEnjoy.getMaterialId().intValue() == event.getCommentId()) {
                            childCareEnjoy.setIsUserEnjoyed(event.getIsUserEnjoyed());
                        }
                        parentingList.set(i, childCareEnjoy);
                    }
                    if (recyclerParentingAdapter != null) {
                        recyclerParentingAdapter.setBaseDataList(parentingList);
                    }
                }
            }
        });
    }


    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    public void showEmptyView() {
        mStateLayout.setVisibility(View.VISIBLE);
        rv_list.setVisibility(View.GONE);
        mStateLayout.showEmptyView();
    }

    public void hideEmptyView() {
        mStateLayout.setVisibility(View.GONE);
        rv_list.setVisibility(View.VISIBLE);
    }

    @Override
    public void onError(BaseErrorBean errordate) {
        // Any error rewinds the next page to pageTempNum, the page that was requested.
        pageNum = pageTempNum;
        // Only codes 10020 and 10022 swap the grid for the no-network view; its retry resets
        // pageNum and total and requests page 1.
        if (errordate.getErrorCode() == 10020 || errordate.getErrorCode() == 10022) {
            mStateLayout.setVisibility(View.VISIBLE);
            rv_list.setVisibility(View.GONE);
            mStateLayout.showNoNetworkView(new ReconnectionListener() {
                @Override
                public void onClick() {
                    pageNum = 1;
                    total = 1;
                    queryComment();
                }
            });
        }
    }

    @Override
    public void onQueryByCtgSuccess(PaginationResponse<ChildCareEnjoy> data) {
        List<ChildCareEnjoy> childCareEnjoyList = data.getData();
        // queryComment has already advanced pageNum, so a page-1 response arrives with pageNum 2
        // and clears the list, while a page-2 response arrives with pageNum 3 and is appended.
        if (pageNum == 1 || pageNum == 2) {
            parentingList.clear();
        }
        // Caps later requests: with totalPage 2, pageNum reaches 3 after page 2 and queryComment
        // sends nothing more.
        total = data.getTotalPage();
        parentingList.addAll(childCareEnjoyList);

        // The field now refers to the list returned by Utils.getFavoriteChildCareEnjoySingle, and
        // the adapter and the RxBus handler both use that list from here on.
        List<ChildCareEnjoy> dataList = Utils.getFavoriteChildCareEnjoySingle(parentingList);
        parentingList = dataList;
        if (recyclerParentingAdapter != null) {
            recyclerParentingAdapter.setBaseDataList(parentingList);
        }
        if (parentingList.size() > 0) {
            hideEmptyView();
        } else {
            showEmptyView();
        }
    }

    public void queryComment() {
        // Guards against requesting past the last page; pageTempNum is saved first so that onError
        // can rewind to it.
        if (total >= pageNum) {
            pageTempNum = pageNum;
            mPresenter.childCare(pageNum, pageSize);
            pageNum++;
        }

    }


    @Override
    public void onDestroy() {
        // The RxBus subscription made in initView is released after the base teardown.
        super.onDestroy();
        //解绑RxBus
        RxBus.getInstance().unSubcribe();
    }
}
