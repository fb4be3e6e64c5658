/*
 * Shows a vertical list of past evaluations under a toolbar whose left button closes the screen.
 * initView creates and attaches a GrowthAssessmentModePresenter, binds the views, and gives a
 * RecyclerPastEvaluationAdapter the list held in baseDataList. Every GrowthAssessmentContract.View
 * callback in this class has an empty body, so the adapter's rows come from whatever baseDataList
 * holds.
 */
package com.valvovel.oceandaddy.growthAssessment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.valvovel.oceandaddy.R;
import com.valvovel.oceandaddy.api.base.NullDataBase;
import com.valvovel.oceandaddy.api.base.baseplayer.BaseMvpActivityP;
import com.valvovel.oceandaddy.api.bean.BaseErrorBean;
import com.valvovel.oceandaddy.api.model.BaseResponse;
import com.valvovel.oceandaddy.api.model.EvaluateBabyVO;
import com.valvovel.oceandaddy.api.model.EvaluateReportVO;
import com.valvovel.oceandaddy.api.model.OceanEvaluateTopic;
import com.valvovel.oceandaddy.api.model.PaginationResponse;
import com.valvovel.oceandaddy.growthAssessment.contract.GrowthAssessmentContract;
import com.valvovel.oceandaddy.growthAssessment.presenter.GrowthAssessmentModePresenter;
import com.valvovel.oceandaddy.growthAssessment.view.RecyclerPastEvaluationAdapter;
import com.valvovel.oceandaddy.widget.SimpleToolbar;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/growthAssessment/PastEvaluationActivity")
public class PastEvaluationActivity extends BaseMvpActivityP<GrowthAssessmentModePresenter> implements GrowthAssessmentContract.View {
    /**
     * Set by PastEvaluationActivity_ViewBinding during ButterKnife.bind, and null until then.
     */
    SimpleToolbar title_toolbar;
    RecyclerView rv_list;
    private RecyclerPastEvaluationAdapter recyclerPastEvaluationAdapter;
    private LinearLayoutManager linearLayoutManager;
    /**
     * The backing list handed to the adapter at construction. It starts empty.
     */
    private List<EvaluateBabyVO> baseDataList = new ArrayList<>();

    @Override
    public void initView() {
        mPresenter = new GrowthAssessmentModePresenter();

        mPresenter.attachView(this);
        // Binding must happen before the toolbar and list are touched below, or those fields are
        // still null.
        ButterKnife.bind(this);

        recyclerPastEvaluationAdapter = new RecyclerPastEvaluationAdapter(this, baseDataList);
        title_toolbar.setLeftTitleDrawable(R.mipmap.back_img);
        title_toolbar.setMainTitleColor(getResources().getColor(R.color.find_search_text));
        title_toolbar.setMainTitle("往期测评");
        title_toolbar.setLeftTitleClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // A vertical, non-reversed layout, so items run top to bottom in list order.
        linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        rv_list.setLayoutManager(linearLayoutManager);
        rv_list.setAdapter(recyclerPastEvaluationAdapter);
    }



    @Override
    public int getLayoutId() {
        // The layout must contain title_toolbar and rv_list, since the binding requires both ids.
        return R.layout.activity_past_evaluation;
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    /**
     * Empty implementations of GrowthAssessmentContract.View: this screen reacts to none of them.
     */
    @Override
    public void onSuccess(PaginationResponse<EvaluateBabyVO> response) {

    }

    @Override
    public void onAttendSuccess(PaginationResponse<OceanEvaluateTopic> response) {

    }

    @Override
    public void onError(BaseErrorBean bean) {

    }

    @Override
    public void onReportEvaluateSuccess(BaseResponse<EvaluateReportVO> response) {

    }

    @Override
    public void onAddEvaluateSuccess(BaseResponse<NullDataBase> response) {

    }
}
