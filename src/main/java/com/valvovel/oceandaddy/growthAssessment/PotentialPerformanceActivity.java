/*
 * Shows a baby's evaluation report: a radar chart of category scores, the baby's name and avatar,
 * and a horizontal list of priority potentials. initView binds the views, wires the adapter to
 * baseDataList, requests the report for babyId, and then configures the radar in init.
 * onReportEvaluateSuccess parses the report's evalResult and priorityPotential strings as JSON
 * arrays. It feeds the first into the radar and the second into baseDataList.
 * GrowthEvaluationActivity opens this screen after a successful submission, passing the same
 * babyId.
 */
package com.valvovel.oceandaddy.growthAssessment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.facebook.drawee.view.SimpleDraweeView;
import com.valvovel.oceandaddy.R;
import com.valvovel.oceandaddy.api.base.BaseMvpActivity;
import com.valvovel.oceandaddy.api.base.NullDataBase;
import com.valvovel.oceandaddy.api.bean.BaseErrorBean;
import com.valvovel.oceandaddy.api.model.BaseResponse;
import com.valvovel.oceandaddy.api.model.EvaluateBabyVO;
import com.valvovel.oceandaddy.api.model.EvaluateReportVO;
import com.valvovel.oceandaddy.api.model.OceanEvaluateTopic;
import com.valvovel.oceandaddy.api.model.PaginationResponse;
import com.valvovel.oceandaddy.growthAssessment.contract.GrowthAssessmentContract;
import com.valvovel.oceandaddy.growthAssessment.presenter.GrowthAssessmentModePresenter;
import com.valvovel.oceandaddy.growthAssessment.view.RecyclerPotentialPerformanceAdapter;
import com.valvovel.oceandaddy.util.GlideUtils;
import com.valvovel.oceandaddy.util.Utils;
import com.valvovel.oceandaddy.widget.SimpleToolbar;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rorbin.q.radarview.RadarData;
import rorbin.q.radarview.RadarView;

@Route(path = "/growthAssessment/PotentialPerformanceActivity")
public class PotentialPerformanceActivity extends BaseMvpActivity<GrowthAssessmentModePresenter> implements SeekBar.OnSeekBarChangeListener, GrowthAssessmentContract.View {
    SimpleToolbar title_toolbar;
    RecyclerView rv_list;
    RadarView mRadarView;
    SimpleDraweeView avatar;
    TextView baby_name;
    private RecyclerPotentialPerformanceAdapter recyclerPastEvaluationAdapter;
    private LinearLayoutManager linearLayoutManager;
    /**
     * Holds the priority potential strings and is the same list object given to the adapter. Each
     * report clears and refills it.
     */
    private List<String> baseDataList = new ArrayList<>();
    @Autowired
    String babyId;


    @Override
    public void initView() {
        mPresenter = new GrowthAssessmentModePresenter();

        mPresenter.attachView(this);
        ButterKnife.bind(this);
        title_toolbar.setLeftTitleDrawable(R.mipmap.back_img);
        title_toolbar.setMainTitleColor(getResources().getColor(R.color.find_search_text));
        title_toolbar.setMainTitle("重点潜能培养");
        title_toolbar.setLeftTitleClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // Horizontal, so priority potentials scroll sideways.
        linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        recyclerPastEvaluationAdapter = new RecyclerPotentialPerformanceAdapter(this, baseDataList);

        rv_list.setLayoutManager(linearLayoutManager);

        rv_list.setAdapter(recyclerPastEvaluationAdapter);
        mPresenter.report(babyId);
        init();
    }

    public void init() {

        // Text the radar shows while it has no data.
        mRadarView.setEmptyHint("无数据");
        // Scores are drawn against a fixed maximum of 100 rather than against the largest score
        // received.
        mRadarView.setMaxValue(100);
        mRadarView.setLayer(9);
        mRadarView.setWebMode(1);
        mRadarView.animeValue(2000);
        mRadarView.setRotationEnable(true);//enable rotate animation

    }

    /**
     * The SeekBar listener methods are required by the interface and have empty bodies.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int i, boolean b) {

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_potential_performance;
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    /**
     * Among the contract callbacks, only onReportEvaluateSuccess does anything on this screen.
     * Errors and loading states have no visible effect.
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
        EvaluateReportVO evaluateReportVO = response.getData();
        // Cleared up front so a repeated report replaces the priority potentials rather than
        // appending to them.
        baseDataList.clear();

        try {
            // evalResult is a JSON array string. A parse failure skips the whole radar update, but
            // the name, avatar and priority list below still run.
            JSONArray jsonArray = new JSONArray(evaluateReportVO.getEvalResult());

            // These three lists are filled in lockstep, so index i of each describes the same
            // radar vertex.
            List<String> vnums = new ArrayList<>();
            List<Integer> iconIds = new ArrayList<>();
            List<Float> mData = new ArrayList<>();


            // An object adds one label, one value and one icon only when both categoryName and
            // score are present; otherwise it is skipped.
            // [{"categoryName":"A","score":80},{"categoryName":"B"}] gives 1 label, 1 icon and 1
            // value.
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                if (!jsonObject.isNull("categoryName") && !jsonObject.isNull("score")) {
                    vnums.add(jsonObject.getString("categoryName"));
                    // getInt coerces the score: a number such as 72.9 becomes 72, and a numeric
                    // string such as "85" becomes 85, before widening to float.
                    mData.add((float) jsonObject.getInt("score"));
                    // Every vertex gets the same icon.
                    iconIds.add(R.mipmap.intelligence2);
                }

            }

            mRadarView.setVertexText(vnums);//设置顶点文字，顶点数决定雷达图的形状
            mRadarView.setVertexIconResid(iconIds);//设置顶点小图标
            RadarData radarData = new RadarData(mData);
            radarData.setValueTextEnable(true);//设置是否显示具体数值
            radarData.setVauleTextColor(getResources().getColor(R.color.find_title_text));//设置值文字颜色
            radarData.setValueTextSize(Utils.dp2px(this, 8));//设置值文字大小

            radarData.setLineWidth(Utils.dp2px(this, 1));//设置数据线宽度
            radarData.setColor(getResources().getColor(R.color.default_theme_color));//设置数据区颜色、顶点小圆点颜色
            mRadarView.addData(radarData);
        } catch (JSONException e) {
            // A malformed string or a non-object element aborts before any vertex text or data
            // reaches the radar. The exception is only printed.
            e.printStackTrace();
        }


        // Concatenating with "" turns a null babyName into the text "null".
        baby_name.setText(response.getData().getBabyName() + "");
        GlideUtils.loadFrescoPic(response.getData().getAvatarUrl(), avatar);
        Log.e("priorityPotential ", response.getData().getPriorityPotential() + "");
        // priorityPotential is also a JSON array string, and the adapter is refreshed only when it
        // is present. Each element, whatever its type, becomes a row through toString. For
        // example, ["Language",3] gives the rows "Language" and "3".
        if (evaluateReportVO.getPriorityPotential() != null) {
            JSONArray jsonArray;
            try {
                jsonArray = new JSONArray(evaluateReportVO.getPriorityPotential());
                for (int i = 0; i < jsonArray.length(); i++) {
                    baseDataList.add(jsonArray.get(i).toString());
                }
            } catch (JSONException e) {
                // On a parse error the list stays empty, and the adapter is still updated with it.
                e.printStackTrace();
            }
            recyclerPastEvaluationAdapter.setBaseDataList(baseDataList);
        }
    }

    @Override
    public void onAddEvaluateSuccess(BaseResponse<NullDataBase> response) {

    }
}
