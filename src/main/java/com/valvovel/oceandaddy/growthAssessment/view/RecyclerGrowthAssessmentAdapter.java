/*
 * Lists babies for the growth assessment, one row each with avatar, name, age and an action
 * button. The button's text, colours and target depend on getIsEvaluated. A value of 1 shows 查看报告
 * and opens the PotentialPerformanceActivity route, and 2 shows 去测评 and opens
 * GrowthEvaluationActivity. Both routes pass the baby's id as the babyId extra through ARouter.
 * Rows come from the list given to the constructor or to setBaseDataList.
 */
package com.valvovel.oceandaddy.growthAssessment.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.facebook.drawee.view.SimpleDraweeView;
import com.flyco.roundview.RoundTextView;
import com.valvovel.oceandaddy.R;
import com.valvovel.oceandaddy.api.model.EvaluateBabyVO;
import com.valvovel.oceandaddy.util.GlideUtils;
import com.valvovel.oceandaddy.util.Utils;

import java.util.List;

/**
 *
 * @glance: RecyclerView 的 item 内容适配器
 */
public class RecyclerGrowthAssessmentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    public static String TAG = "RecyclerViewParentingAdapter";
    private List<EvaluateBabyVO> baseDataList;
    public static final int TYPE_DATA = 0;


    public RecyclerGrowthAssessmentAdapter(Context context, List<EvaluateBabyVO> baseDataList) {
        this.context = context;
        this.baseDataList = baseDataList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case TYPE_DATA:
                View viewData = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_growth_assesment, parent, false);
                return new ViewHolder(viewData);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ViewHolder) {
            final EvaluateBabyVO evaluateBabyVO = baseDataList.get(position);
            GlideUtils.loadFrescoPic(evaluateBabyVO.getAvatarUrl(), ((ViewHolder) holder).avatar);
            // Utils.getAge turns the stored age value into the label text shown after the 宝宝
            // prefix.
            int babyAge = evaluateBabyVO.getBabyAge();
            ((ViewHolder) holder).age.setText("宝宝" + Utils.getAge(babyAge));
            // For a status other than 1 or 2 neither branch runs, so a recycled row keeps the
            // button text and colours of the baby it showed before.
            if (evaluateBabyVO.getIsEvaluated() == 1){
                ((ViewHolder) holder).evaluate.getDelegate().setBackgroundColor(context.getResources().getColor(R.color.check_growth_assessment_color));
                ((ViewHolder) holder).evaluate.getDelegate().setBackgroundPressColor(context.getResources().getColor(R.color.check_growth_assessment_color));
                ((ViewHolder) holder).evaluate.setText("查看报告");
            }else if (evaluateBabyVO.getIsEvaluated() == 2) {
                ((ViewHolder) holder).evaluate.getDelegate().setBackgroundColor(context.getResources().getColor(R.color.growth_assessment_color));
                ((ViewHolder) holder).evaluate.getDelegate().setBackgroundPressColor(context.getResources().getColor(R.color.growth_assessment_color));
                ((ViewHolder) holder).evaluate.setText("去测评");
            }
            ((ViewHolder) holder).name.setText("" + evaluateBabyVO.getBabyName());

            ((ViewHolder) holder).evaluate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The status is read at tap time from the bound item; any value other than 1
                    // or 2 makes the tap do nothing.
                    if (evaluateBabyVO.getIsEvaluated() == 2) {
                        // ARouter resolves the activity from this path string and adds babyId as a
                        // string extra.
                        ARouter.getInstance().build("/growthAssessment/GrowthEvaluationActivity").withString("babyId", evaluateBabyVO.getBabyId()).navigation();
                    }else if (evaluateBabyVO.getIsEvaluated() == 1){
                        ARouter.getInstance().build("/growthAssessment/PotentialPerformanceActivity").withString("babyId", evaluateBabyVO.getBabyId()).navigation();
                    }
                }
            });
        }
    }

    @Override
    public int getItemViewType(int position) {
        return TYPE_DATA;
    }


    /**
     * Holds the four row views, looked up once for each inflated layout.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        private SimpleDraweeView avatar;
        private RoundTextView evaluate;
        private TextView name, age;
        public ViewHolder(View itemView) {
            super(itemView);
            avatar = itemView.findViewById(R.id.avatar);
            evaluate = itemView.findViewById(R.id.evaluate);
            name = itemView.findViewById(R.id.name);
            age = itemView.findViewById(R.id.age);
        }
    }

    /**
     * Replaces the list and redraws every row.
     */
    public void setBaseDataList(List<EvaluateBabyVO>  baseDataList)
    {
        this.baseDataList = baseDataList;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return baseDataList.size();
    }
}
