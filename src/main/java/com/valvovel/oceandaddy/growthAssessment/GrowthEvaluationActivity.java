/*
 * Lets the user answer a list of evaluation topics for one baby and submits the answers. initView
 * binds the views and asks the presenter for the topics of itemId, and onAttendSuccess hands the
 * returned list to the adapter. A tap on the bottom bar submits a BabyEvaluateDTO only when
 * getTopicSelect reports every required topic answered, and getOceanEvaluateTopic builds its
 * result string. After onAddEvaluateSuccess the activity broadcasts the change and flags the
 * logged-in current baby as evaluated when its id matches. It then closes itself and opens
 * PotentialPerformanceActivity for the same babyId.
 */
package com.valvovel.oceandaddy.growthAssessment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.valvovel.oceandaddy.R;
import com.valvovel.oceandaddy.api.base.NullDataBase;
import com.valvovel.oceandaddy.api.base.baseplayer.BaseMvpActivityP;
import com.valvovel.oceandaddy.api.bean.BaseErrorBean;
import com.valvovel.oceandaddy.api.model.BabyEvaluateDTO;
import com.valvovel.oceandaddy.api.model.BaseResponse;
import com.valvovel.oceandaddy.api.model.EvaluateBabyVO;
import com.valvovel.oceandaddy.api.model.EvaluateReportVO;
import com.valvovel.oceandaddy.api.model.LoginResult;
import com.valvovel.oceandaddy.api.model.OceanBaby;
import com.valvovel.oceandaddy.api.model.OceanEvaluateTopic;
import com.valvovel.oceandaddy.api.model.PaginationResponse;
import com.valvovel.oceandaddy.event.BabyEvent;
import com.valvovel.oceandaddy.event.GrowthEvent;
import com.valvovel.oceandaddy.growthAssessment.contract.GrowthAssessmentContract;
import com.valvovel.oceandaddy.growthAssessment.presenter.GrowthAssessmentModePresenter;
import com.valvovel.oceandaddy.growthAssessment.view.RecyclerGrowthEvaluationAdapter;
import com.valvovel.oceandaddy.manager.LoginManager;
import com.valvovel.oceandaddy.manager.RxBus;
import com.valvovel.oceandaddy.widget.SimpleToolbar;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@Route(path = "/growthAssessment/GrowthEvaluationActivity")
public class GrowthEvaluationActivity extends BaseMvpActivityP<GrowthAssessmentModePresenter> implements SeekBar.OnSeekBarChangeListener, GrowthAssessmentContract.View {
    /**
     * These four view fields are set by GrowthEvaluationActivity_ViewBinding during
     * ButterKnife.bind and are null before it.
     */
    SimpleToolbar title_toolbar;
    RecyclerView rv_list;
    RelativeLayout bttom_layout;
    TextView next_view;
    private RecyclerGrowthEvaluationAdapter recyclerGrowthEvaluationAdapter;
    private LinearLayoutManager linearLayoutManager;
    /**
     * onAttendSuccess replaces this list rather than appending to it. The submit and count code
     * read the adapter's getBaseDataList instead of this field.
     */
    private List<OceanEvaluateTopic> oceanEvaluateTopics = new ArrayList<>();
    @Autowired
    String babyId;

    /**
     * The item whose topics initView requests, and which is echoed back as the DTO's itemId.
     */
    int itemId = 1;

    /**
     * Each submit overwrites this with the first topic's type, so the default of 1 only survives
     * an empty topic list.
     */
    int evaluateType = 1;

    @Override
    public void initView() {
        mPresenter = new GrowthAssessmentModePresenter();

        mPresenter.attachView(this);
        // Must run before the toolbar, list or bottom bar is touched, since those fields stay null
        // until binding.
        ButterKnife.bind(this);
        title_toolbar.setLeftTitleDrawable(R.mipmap.back_img);
        title_toolbar.setMainTitleColor(getResources().getColor(R.color.find_search_text));
        title_toolbar.setMainTitle("潜能测评");
        title_toolbar.setLeftTitleClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // The request goes out before the adapter exists. If the result arrived first,
        // onAttendSuccess would only store the list, and the adapter built next would still
        // receive it.
        mPresenter.attend(itemId);
        recyclerGrowthEvaluationAdapter = new RecyclerGrowthEvaluationAdapter(this, oceanEvaluateTopics);
        linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        rv_list.setLayoutManager(linearLayoutManager);
        rv_list.setAdapter(recyclerGrowthEvaluationAdapter);
        bttom_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                List<OceanEvaluateTopic> baseDataList = recyclerGrowthEvaluationAdapter.getBaseDataList();
                boolean isSelect = getTopicSelect(baseDataList);
                // Nothing is sent while any required topic has empty content. An empty list passes
                // this check and submits "[]" as the result.
                if (isSelect) {
                    BabyEvaluateDTO babyEvaluateDTO = new BabyEvaluateDTO();

                    babyEvaluateDTO.setBabyId(babyId);
                    if (baseDataList.size() > 0) {
                        evaluateType = baseDataList.get(0).getEvaluateType();
                    }
                    babyEvaluateDTO.setEvaluateType(evaluateType);
                    babyEvaluateDTO.setItemId(itemId);
                    babyEvaluateDTO.setEvalResult(getOceanEvaluateTopic());
                    mPresenter.addEvaluate(babyEvaluateDTO);
                }
            }
        });


    }



    /**
     * The SeekBar.OnSeekBarChangeListener methods are required by the interface and have empty
     * bodies.
     */
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_growth_evaluation;
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void onSuccess(PaginationResponse<EvaluateBabyVO> response) {

    }

    @Override
    public void onError(BaseErrorBean bean) {

    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int i, boolean b) {

    }

    @Override
    public void onReportEvaluateSuccess(BaseResponse<EvaluateReportVO> response) {

    }

    @Override
    public void onAddEvaluateSuccess(BaseResponse<NullDataBase> response) {
        GrowthEvent growthEvent = new GrowthEvent();
        growthEvent.setType(1);
        RxBus.getInstance().send(growthEvent);
        LoginResult loginResult = LoginManager.instance().getLoginResult();
        // Only the logged-in current baby is updated, and only when its id equals babyId. A null
        // babyId never matches, so no BabyEvent is posted in that case.
        if (loginResult.getCurrentBaby() != null) {
            OceanBaby oceanBaby = loginResult.getCurrentBaby();
            if (oceanBaby.getBabyId().equals(babyId)) {
                oceanBaby.setIsEvaluated(1);
                loginResult.setCurrentBaby(oceanBaby);
                BabyEvent babyEvent = new BabyEvent();
                babyEvent.setType(4);
                EventBus.getDefault().post(babyEvent);
            }
        }

        // Finishing before navigating removes this questionnaire from the back stack, so leaving
        // the report does not return here.
        this.finish();

        ARouter.getInstance()
                .build("/growthAssessment/PotentialPerformanceActivity")
                .withString("babyId", babyId)
                .navigation();
    }

    /**
     * Builds the evalResult payload: each required topic with non-empty content contributes its
     * content parsed as one JSON object, and optional topics are left out. Content that is not a
     * valid JSON object is printed as an error and skipped. For example, required topics with
     * {"a":1} and an empty string, plus an optional topic with {"b":2}, give [{"a":1}].
     */
    public String getOceanEvaluateTopic() {
        JSONArray jsonArray = new JSONArray();
        List<OceanEvaluateTopic> baseDataList = recyclerGrowthEvaluationAdapter.getBaseDataList();
        for (int i = 0; i < baseDataList.size(); i++) {
            OceanEvaluateTopic oceanEvaluateTopic = baseDataList.get(i);
            if (oceanEvaluateTopic.getRequiredFlag() == 1 && !oceanEvaluateTopic.getContent().equals("")) {
                try {
                    jsonArray.put(new JSONObject(oceanEvaluateTopic.getContent()));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return jsonArray.toString();
    }

    /**
     * Refreshes the bottom bar: baby_customization_color when every required topic has content,
     * topic_next_color otherwise. Its label shows answered required topics over all topics. For
     * example, 5 topics, of which 4 are required and 3 of those answered, give "(3/5)" and
     * topic_next_color.
     */
    public void enable() {
        int count = 0;
        List<OceanEvaluateTopic> baseDataList = recyclerGrowthEvaluationAdapter.getBaseDataList();
        boolean isSelect = getTopicSelect(baseDataList);
        if (isSelect) {

            bttom_layout.setBackgroundColor(getResources().getColor(R.color.baby_customization_color));
        } else {
            bttom_layout.setBackgroundColor(getResources().getColor(R.color.topic_next_color));
        }

        for (int i = 0; i < baseDataList.size(); i++) {
            OceanEvaluateTopic oceanEvaluateTopic = baseDataList.get(i);
            if (oceanEvaluateTopic.getRequiredFlag() == 1 && !oceanEvaluateTopic.getContent().equals("")) {
                count += 1;
            }
        }


        // The denominator counts every topic, required or not, so the label can stay below full
        // even when submission is allowed.
        next_view.setText("下一步(" + (count) + "/" + baseDataList.size() + ")");
    }


    /**
     * Returns false at the first required topic whose content is empty, and true otherwise,
     * including for an empty list. Optional topics are never checked.
     */
    public boolean getTopicSelect(List<OceanEvaluateTopic> baseDataList) {
        for (int i = 0; i < baseDataList.size(); i++) {
            OceanEvaluateTopic oceanEvaluateTopic = baseDataList.get(i);
            if (oceanEvaluateTopic.getRequiredFlag() == 1 && oceanEvaluateTopic.getContent().equals("")) {
                return false;
            }
        }
        return true;
    }


    @Override
    public void onAttendSuccess(PaginationResponse<OceanEvaluateTopic> topicResult) {

        oceanEvaluateTopics = topicResult.getData();
        if (recyclerGrowthEvaluationAdapter != null) {
            recyclerGrowthEvaluationAdapter.setBaseDataList(oceanEvaluateTopics);

        }
    }

}
