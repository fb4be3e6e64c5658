/*
 * Shows the user's purchased courses as a paged, pull-to-refresh list, fetched through
 * CollegeSelectModePresenter and drawn by RecyclerViewPurchasedCoursesAdapter. initView() wires
 * the toolbar, list and refresh layout, shows the loading state and asks for the first page after
 * a delay. Every load path goes through courseLearning(), which requests the page held in pageNum
 * and then advances it. onCourseLearningSuccess() records the page count, rebuilds the list and
 * switches between the empty view and the list, while onError() rolls pageNum back so a failed
 * page is requested again. The remaining contract callbacks have empty bodies.
 */
package com.valvovel.oceandaddy.college;

import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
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
import com.valvovel.oceandaddy.college.adapter.RecyclerViewPurchasedCoursesAdapter;
import com.valvovel.oceandaddy.college.contract.CollegeSelectContract;
import com.valvovel.oceandaddy.college.presenter.CollegeSelectModePresenter;
import com.valvovel.oceandaddy.util.Utils;
import com.valvovel.oceandaddy.widget.OnMultiClickListener;
import com.valvovel.oceandaddy.widget.SimpleToolbar;
import com.valvovel.oceandaddy.widget.listener.ReconnectionListener;
import com.valvovel.oceandaddy.widget.statelayout.StateLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/college/PurchasedCoursesActivity")
public class PurchasedCoursesActivity extends BaseMvpActivityP<CollegeSelectModePresenter>
        implements CollegeSelectContract.View {

    /**
     * Backing list shared with the adapter; onCourseLearningSuccess() may replace it with another
     * instance and then hands that instance to the adapter.
     */
    private List<OceanCourseLearningVo> oceanCourseLearningVoList = new ArrayList<>();

    private LinearLayoutManager layoutManager;
    private RecyclerViewPurchasedCoursesAdapter recyclerViewPurchasedCoursesAdapter;

    /**
     * pageNum is the next page to request, pageTempNum the pageNum value seen at the last
     * successful response, and total the page count the server reported; total starts at 1 so the
     * first request passes the total >= pageNum check.
     */
    private int pageNum = 1;
    private int pageTempNum = 1;
    private int pageSize = 20;
    private int total = 1;

    StateLayout mStateLayout;
    RecyclerView rl_recycler_view;
    SimpleToolbar title_toolbar;
    SmartRefreshLayout refreshLayout;
    @Override
    public void initView() {
        // ButterKnife.bind must run before any toolbar, list or refresh call below, because those
        // fields are only set by binding.
        mPresenter = new CollegeSelectModePresenter();
        mPresenter.attachView(this);
        ButterKnife.bind(this);
        title_toolbar.setLeftTitleDrawable(R.mipmap.back_img);
        title_toolbar.setMainTitleColor(getResources().getColor(R.color.find_search_text));
        title_toolbar.setMainTitle("我的课程");
        title_toolbar.setRightTitleText("我的订单");
        // The right-hand order link is hidden here, so its click listener below only matters once
        // that text is shown.
        title_toolbar.getmTxtRightTitle().setVisibility(View.GONE);
        title_toolbar.setRightTitleColor(getResources().getColor(R.color.default_theme_color));

        title_toolbar.setLeftTitleClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        title_toolbar.setRightTitleClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                ARouter.getInstance().build("/college/MyOrderActivity").navigation();
            }
        });


        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerViewPurchasedCoursesAdapter = new RecyclerViewPurchasedCoursesAdapter(this, oceanCourseLearningVoList);
        rl_recycler_view.setLayoutManager(layoutManager);
        rl_recycler_view.setAdapter(recyclerViewPurchasedCoursesAdapter);

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Resetting all three counters restarts paging at page 1; the success handler then
                // sees pageNum 2 and clears the old items.
                pageNum = 1;
                pageTempNum = 1;
                total = 1;
                courseLearning();
                // The refresh indicator is closed after a fixed 2000 ms, whatever the request
                // outcome.
                refreshLayout.finishRefresh(2000);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {  //上拉加载
                courseLearning();
                refreshLayout.finishLoadmore(2000);
            }
        });


        // The loading view stays up until a response arrives; the first request is posted after
        // Constance.networkRequestTime milliseconds.
        showLoadingView();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        courseLearning();
                    }
                }, Constance.networkRequestTime);
    }

    @Override
    public void onError(BaseErrorBean errorMessage) {
       // Rolling back to pageTempNum makes the next load ask for the page that just failed: after
       // a successful page 2, pageTempNum is 3, a failed request for page 3 leaves pageNum at 4,
       // and this line sets it back to 3.
       pageNum = pageTempNum;
        // Only these two error codes swap the list for the no-network view; for any other error
        // the screen stays as it was.
        if(errorMessage.getErrorCode() == 10020 || errorMessage.getErrorCode() == 10022){
            mStateLayout.setVisibility(View.VISIBLE);
            rl_recycler_view.setVisibility(View.GONE);
            mStateLayout.showNoNetworkView(new ReconnectionListener() {
                @Override
                public void onClick() {
                    pageNum = 1;
                    pageTempNum = 1;
                    total = 1;
                    courseLearning();
                }
            });
        }
    }

    public void showLoadingView() {
        mStateLayout.setVisibility(View.VISIBLE);
        rl_recycler_view.setVisibility(View.GONE);
        mStateLayout.showLoadingView();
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


    //获取我的学习列表
    public void courseLearning() {
        try {
            // Once pageNum passes total no request is sent, so loading more after the last page
            // does nothing; pageNum is advanced right after the call, before any response arrives.
            if (total >= pageNum) {
                mPresenter.courseLearning(pageNum, pageSize);
                ++pageNum;
            }
        } catch (Exception e) {
        }
    }


    @Override
    public void onCourseLearningSuccess(PaginationResponse<OceanCourseLearningVo> response) {
        // courseLearning() has already advanced pageNum, so it is one past the page this response
        // answers; a value of 2 (or 1) therefore marks a first page, and the old items are cleared
        // instead of appended to.
        pageTempNum = pageNum;
        if (pageNum == 2||pageNum == 1) {
            oceanCourseLearningVoList.clear();
        }
        total = response.getTotalPage();    //总页数
        List<OceanCourseLearningVo> list = response.getData();
        if (list != null) {
            oceanCourseLearningVoList.addAll(list);
            // The merged list is replaced by this helper's result, and that result is the list the
            // adapter receives.
            oceanCourseLearningVoList = Utils.getSingleOceanCourseLearningVo(oceanCourseLearningVoList);
        }
        if (recyclerViewPurchasedCoursesAdapter != null) {
            recyclerViewPurchasedCoursesAdapter.setBaseDataList(oceanCourseLearningVoList);
        }

        // An empty list after merging shows the empty view; otherwise the state layout is hidden
        // and the list is shown.
        if (oceanCourseLearningVoList.size() <= 0) {
            showEmptyView();
        } else {
            hideEmptyView();
        }
    }


    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_purchased_courses;
    }


    @Override
    public void hideLoading() {
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void onSuccess(PaginationResponse<OceanCourse> response) {
    }

    @Override
    public void onCommentSuccess(BaseResponse<NullDataBase> response) {
    }

    @Override
    public void onCourseOrderSuccess(PaginationResponse<CourseOrderVo> response) {
    }

    @Override
    public void onPayOrderSuccess(BaseResponse<OrderPayVO> response) {
    }

    @Override
    public void onPurchasedSuccess(PaginationResponse<OceanCoursePurchase> response) {
    }


}
