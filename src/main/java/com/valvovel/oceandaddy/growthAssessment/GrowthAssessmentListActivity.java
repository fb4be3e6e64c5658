/*
 * Lists the evaluations returned by the presenter's evaluateBaby call in a vertical RecyclerView,
 * swapping between a StateLayout (loading, empty or retry view) and the list. initView sets up the
 * toolbar and adapter, shows the loading view and requests the data after Constance.loadingTime. A
 * GrowthEvent on RxBus with a non-zero type reloads it. onSuccess and onError decide which of the
 * two views is visible, and onDestroy cancels the pending request and the bus subscription.
 */
package com.valvovel.oceandaddy.growthAssessment;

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
import com.valvovel.oceandaddy.api.model.EvaluateBabyVO;
import com.valvovel.oceandaddy.api.model.EvaluateReportVO;
import com.valvovel.oceandaddy.api.model.OceanEvaluateTopic;
import com.valvovel.oceandaddy.api.model.PaginationResponse;
import com.valvovel.oceandaddy.event.GrowthEvent;
import com.valvovel.oceandaddy.growthAssessment.contract.GrowthAssessmentContract;
import com.valvovel.oceandaddy.growthAssessment.presenter.GrowthAssessmentModePresenter;
import com.valvovel.oceandaddy.growthAssessment.view.RecyclerGrowthAssessmentAdapter;
import com.valvovel.oceandaddy.manager.RxBus;
import com.valvovel.oceandaddy.util.ToastUtils;
import com.valvovel.oceandaddy.widget.SimpleToolbar;
import com.valvovel.oceandaddy.widget.listener.ReconnectionListener;
import com.valvovel.oceandaddy.widget.statelayout.StateLayout;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

/**
 * Other screens can open this one through ARouter with this path.
 */
@Route(path = "/growthAssessment/GrowthAssessmentListActivity")
public class GrowthAssessmentListActivity extends BaseMvpActivityP<GrowthAssessmentModePresenter> implements GrowthAssessmentContract.View {


    RecyclerView rv_list;
    SimpleToolbar title_toolbar;
    private LinearLayoutManager mLinearLayoutManager;
    private RecyclerGrowthAssessmentAdapter recyclerGrowthAssessmentAdapter;
    /**
     * Starts empty so the adapter has a list when it is created; onSuccess replaces it with the
     * response's list instead of adding to it.
     */
    private List<EvaluateBabyVO> baseDataList=new ArrayList<>();
    StateLayout mStateLayout;
    /**
     * Holds the delayed first load so onDestroy can cancel it if the screen closes before it
     * fires.
     */
    private Handler mHandler;

    @Override
    public void initView() {
        mPresenter = new GrowthAssessmentModePresenter();
        mPresenter.attachView(this);
        // The views used below are null until bind fills them through
        // GrowthAssessmentListActivity_ViewBinding.
        ButterKnife.bind(this);
        recyclerGrowthAssessmentAdapter = new RecyclerGrowthAssessmentAdapter(this,baseDataList);
        title_toolbar.setLeftTitleDrawable(R.mipmap.back_img);
        title_toolbar.setMainTitleColor(getResources().getColor(R.color.find_search_text));
        title_toolbar.setMainTitle(getResources().getString(R.string.growth_assessment_title));
        title_toolbar.setRightTitleText("往期测评");
        // The right title gets text, colour and a click handler but stays GONE, so it is not
        // shown.
        title_toolbar.getmTxtRightTitle().setVisibility(View.GONE);
        title_toolbar.setRightTitleColor(getResources().getColor(R.color.growth_assessment_color));
        title_toolbar.setLeftTitleClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        title_toolbar.setRightTitleClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ARouter.getInstance().build("/growthAssessment/PastEvaluationActivity").navigation();
            }
        });
        mLinearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        rv_list.setLayoutManager(mLinearLayoutManager);
        rv_list.setAdapter(recyclerGrowthAssessmentAdapter);
        // The loading view stays up until onSuccess or onError swaps the views.
        showLoadingView();

        mHandler = new Handler();
        // postDelayed takes milliseconds, so a loadingTime of 500, for example, keeps the loading
        // view up for half a second before the first request.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mPresenter.evaluateBaby();
            }
        }, Constance.loadingTime);

        // A GrowthEvent of type 0 is ignored; any other type fetches the whole list again.
        RxBus.getInstance().subscribe(GrowthEvent.class, new Consumer<GrowthEvent>() {
            @Override
            public void accept(GrowthEvent growthEvent) throws Exception {
                if(growthEvent.getType()!=0){
                    mPresenter.evaluateBaby();
                }
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_growth_assessment_list;
    }


    /**
     * Hides the list while the StateLayout shows its loading state.
     */
    public void showLoadingView(){
        mStateLayout.setVisibility(View.VISIBLE);
        rv_list.setVisibility(View.GONE);
        mStateLayout.showLoadingView();
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void onError(BaseErrorBean bean) {
        // Every error is shown as a toast. The two codes below, or any error while the list is
        // hidden, also switch to the retry view; otherwise the shown list stays as it is.
        ToastUtils.showLongToast(bean.getErrorMsg());
        // network-related error codes, or no list shown yet: offer a retry view
        if (bean.getErrorCode() == 10020 ||
                bean.getErrorCode() == 10022 ||
                rv_list.getVisibility() != View.VISIBLE) {
            mStateLayout.setVisibility(View.VISIBLE);
            rv_list.setVisibility(View.GONE);
            // Retrying calls evaluateBaby without showing the loading view; the next onSuccess or
            // onError sets the views again.
            mStateLayout.showNoNetworkView(new ReconnectionListener() {
                @Override
                public void onClick() {
                    mPresenter.evaluateBaby();
                }
            });
        }
    }

    @Override
    public void onSuccess(PaginationResponse<EvaluateBabyVO> response) {
        // The list is replaced, not merged. A size of 0 shows the empty view; a size of 1 or more
        // shows the list.
        baseDataList = response.getData();
        if(baseDataList.size()<=0){
            showEmptyView();
        }else{
            hideEmptyView();
        }


        if(recyclerGrowthAssessmentAdapter!=null){
            recyclerGrowthAssessmentAdapter.setBaseDataList(baseDataList);
        }
    }

    @Override
    public void onAddEvaluateSuccess(BaseResponse<NullDataBase> response) {

    }

    @Override
    public void onReportEvaluateSuccess(BaseResponse<EvaluateReportVO> response) {


    }


    /**
     * Same visibility swap as showLoadingView, but the StateLayout shows its empty state.
     */
    public void showEmptyView() {
        mStateLayout.setVisibility(View.VISIBLE);
        rv_list.setVisibility(View.GONE);
        mStateLayout.showEmptyView();
    }

    /**
     * Makes the list the only visible view; onError checks this visibility to decide whether an
     * error replaces the list.
     */
    public void hideEmptyView() {
        mStateLayout.setVisibility(View.GONE);
        rv_list.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAttendSuccess(PaginationResponse<OceanEvaluateTopic> response) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mHandler != null) {
            // Removing all callbacks drops the delayed evaluateBaby call if the activity is
            // destroyed within Constance.loadingTime of opening.
            mHandler.removeCallbacksAndMessages(null);
        }
        // Paired with the RxBus subscribe made in initView.
        RxBus.getInstance().unSubcribe();
    }
}
