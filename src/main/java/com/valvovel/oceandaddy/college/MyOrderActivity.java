/*
 * Shows a paged list of course orders fetched through CollegeSelectModePresenter. courseOrder()
 * asks the presenter for page pageNum and then advances that counter. The presenter answers in one
 * of two ways: onCourseOrderSuccess replaces the list for the first page and appends for later
 * pages, and onError steps the counter back. Pull-to-refresh and the no-network retry reset
 * pageNum and total to 1 before requesting. Load-more asks for the next page only while pageNum
 * does not exceed the page count from the last response. mStateLayout and the RecyclerView swap
 * visibility to show the loading, empty, no-network or list state.
 */
package com.valvovel.oceandaddy.college;

import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.valvovel.oceandaddy.Constance;
import com.valvovel.oceandaddy.R;
import com.valvovel.oceandaddy.api.base.NullDataBase;
import com.valvovel.oceandaddy.api.base.baseplayer.BaseMvpActivityP;
import com.valvovel.oceandaddy.api.bean.BaseErrorBean;
import com.valvovel.oceandaddy.api.model.BaseResponse;
import com.valvovel.oceandaddy.api.model.CourseOrderVo;
import com.valvovel.oceandaddy.api.model.OceanCourse;
import com.valvovel.oceandaddy.api.model.OceanCourseLearningVo;
import com.valvovel.oceandaddy.api.model.OceanCoursePurchase;
import com.valvovel.oceandaddy.api.model.OrderPayVO;
import com.valvovel.oceandaddy.api.model.PaginationResponse;
import com.valvovel.oceandaddy.college.adapter.RecyclerViewMyOrderAdapter;
import com.valvovel.oceandaddy.college.contract.CollegeSelectContract;
import com.valvovel.oceandaddy.college.presenter.CollegeSelectModePresenter;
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

/**
 * Registered under this path so ARouter can open the screen by route, as PaymentDetailsActivity
 * does from its view-order button.
 */
@Route(path = "/college/MyOrderActivity")
public class MyOrderActivity extends BaseMvpActivityP<CollegeSelectModePresenter> implements CollegeSelectContract.View {

    @BindView(R.id.title_toolbar)
    SimpleToolbar title_toolbar;
    @BindView(R.id.state_product_layout)
    StateLayout mStateLayout;
    @BindView(R.id.rv_list)
    RecyclerView rl_recycler_view;

    private LinearLayoutManager layoutManager;
    private RecyclerViewMyOrderAdapter recyclerViewMyOrderAdapter;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    /**
     * pageNum is the next page to request, not the last one received, so it is already 2 once the
     * first request is out; pageTempNum only copies pageNum inside onCourseOrderSuccess.
     */
    private int pageNum = 1,pageTempNum =1 ;
    private int pageSize = 20;
    /**
     * Page count from the last successful response; starting at 1 lets the first request pass the
     * total >= pageNum check in courseOrder.
     */
    private int total = 1;
    /**
     * List handed to the adapter; onCourseOrderSuccess may rebind this field to the list returned
     * by Utils.getSingleCourseOrderVo, so the field is passed to the adapter again after every
     * change.
     */
    private List<CourseOrderVo> myOrderList = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_order;
    }

    @Override
    public void initView() {
        // The presenter must exist before the delayed first request runs, because courseOrder
        // calls it directly.
        mPresenter=new CollegeSelectModePresenter();
        mPresenter.attachView(this);
        ButterKnife.bind(this);
        //初始化标题栏
        title_toolbar.setLeftTitleDrawable(R.mipmap.back_img);
        title_toolbar.setMainTitleColor(getResources().getColor(R.color.find_search_text));
        title_toolbar.setMainTitle("我的订单");
        title_toolbar.setLeftTitleClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //返回
                MyOrderActivity.this.finish();
            }
        });
        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerViewMyOrderAdapter = new RecyclerViewMyOrderAdapter(this, myOrderList);
        rl_recycler_view.setLayoutManager(layoutManager);
        rl_recycler_view.setAdapter(recyclerViewMyOrderAdapter);

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Resetting both counters makes courseOrder request page 1 and pass its total
                // check even if the last response reported zero pages.
                pageNum = 1;
                total = 1;
                courseOrder();
                // The refresh indicator closes after 2000 ms whether or not the response has
                // arrived.
                refreshlayout.finishRefresh(2000);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // If pageNum already exceeds total, courseOrder sends nothing and the indicator
                // simply closes after 2000 ms.
                courseOrder();
                refreshlayout.finishLoadmore(2000);
            }
        });

        showLoadingView();

        // The first request runs after Constance.networkRequestTime milliseconds, and the loading
        // view shown just before stays visible until a response changes the state.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                courseOrder();
            }
        }, Constance.networkRequestTime);
    }
    public void showEmptyView() {
        mStateLayout.setVisibility(View.VISIBLE);
        rl_recycler_view.setVisibility(View.GONE);
        mStateLayout.showEmptyView();
    }
    public void hideEmptyView() {
        mStateLayout.setVisibility(View.GONE);
        rl_recycler_view.setVisibility(View.VISIBLE);
    }
    @Override
    protected void onResume() {
        super.onResume();
        // The null check is needed because the adapter is created only in initView.
        if(null != recyclerViewMyOrderAdapter) {
            recyclerViewMyOrderAdapter.setBaseDataList(myOrderList);
        }
    }
    @Override
    public void onError(BaseErrorBean bean) {
        // The failed page was never shown, so it is requested again next time.
        if (pageNum > 1) {
            pageNum = pageNum - 1;
        }
        // Only these two error codes switch to the no-network view; any other error leaves the
        // visible state unchanged.
        if (bean.getErrorCode() == 10020 || bean.getErrorCode() == 10022) {
            mStateLayout.setVisibility(View.VISIBLE);
            rl_recycler_view.setVisibility(View.GONE);
            mStateLayout.showNoNetworkView(new ReconnectionListener() {
                @Override
                public void onClick() {
                    // The retry starts over from page 1, the same way pull-to-refresh does.
                    pageNum = 1;
                    total = 1;
                    courseOrder();
                }
            });
        }
    }
    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void onPurchasedSuccess(PaginationResponse<OceanCoursePurchase> response) {

    }

    @Override
    public void onSuccess(PaginationResponse<OceanCourse> response) {

    }

    @Override
    public void onCommentSuccess(BaseResponse<NullDataBase> response) {

    }
    public void showLoadingView() {
        mStateLayout.setVisibility(View.VISIBLE);
        rl_recycler_view.setVisibility(View.GONE);
        mStateLayout.showLoadingView();
    }
    /**
     * Sends a request only while pageNum <= total. pageNum moves on as soon as the request is
     * sent and is moved back in onError if that request fails. Exceptions are swallowed.
     */
    public void courseOrder() {
        try {
            if (total >= pageNum) {
                mPresenter.courseOrder(pageNum, pageSize);
                pageNum = pageNum + 1;
            }
        } catch (Exception e) {
        }
    }
    @Override
    public void onCourseOrderSuccess(PaginationResponse<CourseOrderVo> response) {
        // courseOrder has already advanced pageNum, so a response to page 1 arrives with pageNum
        // 2. For example, a refresh sets pageNum to 1 and sends page 1, after which pageNum
        // becomes 2, and this callback clears the old rows before adding the new ones. A later
        // load-more sends page 2, pageNum becomes 3, and those rows are appended.
        pageTempNum=pageNum;
        if (pageTempNum == 2 || pageTempNum==1) {
            myOrderList.clear();
        }
        // This value decides whether later load-more calls send a request at all.
        total = response.getTotalPage();
        List<CourseOrderVo> newDatas = response.getData();
        if (newDatas != null) {
            myOrderList.addAll(newDatas);
            // From here on, myOrderList refers to the list this helper returns, and later pages
            // are appended to that list.
            myOrderList = Utils.getSingleCourseOrderVo(myOrderList);
        }

        if (null != recyclerViewMyOrderAdapter) {
            recyclerViewMyOrderAdapter.setBaseDataList(myOrderList);
        }

        // The list can only be empty here after a first-page response with no rows, so the empty
        // view replaces the list.
        if (myOrderList.size() <= 0) {
            showEmptyView();
        } else {
            hideEmptyView();
        }
    }
    @Override
    public void onCourseLearningSuccess(PaginationResponse<OceanCourseLearningVo> response) {

    }

    @Override
    public void onPayOrderSuccess(BaseResponse<OrderPayVO> response) {

    }
}
