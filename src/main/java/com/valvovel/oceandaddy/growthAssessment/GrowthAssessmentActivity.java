/*
 * Growth assessment screen whose one wired action is a back area that closes it. initView creates
 * the presenter, attaches this activity as its View and binds the views, in that order, before any
 * listener is set. The View and SeekBar callbacks have empty bodies, so presenter results and seek
 * bar changes leave the screen unchanged.
 */
package com.valvovel.oceandaddy.growthAssessment;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import butterknife.ButterKnife;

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

public class GrowthAssessmentActivity extends BaseMvpActivityP<GrowthAssessmentModePresenter> implements SeekBar.OnSeekBarChangeListener, GrowthAssessmentContract.View {


    
    /**
     * Filled by GrowthAssessmentActivity_ViewBinding from R.id.back_layout during
     * ButterKnife.bind; it is null before that and again after unbind.
     */
    RelativeLayout back_layout;


    /***
     * 评测的8项能力
     */
    protected final String[] abilitys = new String[]{"想象创造", "自然科学", "艺术素养", "交际能力", "人知能力", "运动能力", "语言能力", "数理逻辑"};


    @Override
    public void initView() {
        mPresenter = new GrowthAssessmentModePresenter();
        // attachView comes before any request so the presenter has a View to report results to.
        mPresenter.attachView(this);
        // bind must run before back_layout is used below, since the field is only filled by the
        // binding.
        ButterKnife.bind(this);
        back_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing the activity is the screen's only response to a tap on the back area.
                GrowthAssessmentActivity.this.finish();
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_growth_assessment;
    }


    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }


    @Override
    public void onSuccess(PaginationResponse<EvaluateBabyVO> response) {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void onError(BaseErrorBean bean) {

    }

    @Override
    public void onAddEvaluateSuccess(BaseResponse<NullDataBase> response) {

    }

    @Override
    public void onReportEvaluateSuccess(BaseResponse<EvaluateReportVO> response) {

    }

    @Override
    public void onAttendSuccess(PaginationResponse<OceanEvaluateTopic> response) {


    }
}
