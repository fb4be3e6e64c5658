/*
 * Shows the answer options of one evaluation topic as round text buttons and turns taps into a
 * selection. Each EvaluationContent item holds its own selection flag, and the chosen answer is
 * written into the shared OceanEvaluateTopic as a JSON string of categoryId, score and
 * categoryName. A tap toggles the item, first clearing all items when optionType is 1, and then
 * calls enable() on the context if it is a GrowthEvaluationActivity. setOptionType must be called
 * before the user taps, because the click handler reads it.
 */
package com.valvovel.oceandaddy.growthAssessment.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.flyco.roundview.RoundTextView;
import com.google.gson.JsonObject;
import com.valvovel.oceandaddy.R;
import com.valvovel.oceandaddy.api.model.OceanEvaluateTopic;
import com.valvovel.oceandaddy.growthAssessment.EvaluationContent;
import com.valvovel.oceandaddy.growthAssessment.GrowthEvaluationActivity;

import java.util.List;

/**
 *
 * @glance: RecyclerView 的 item 内容适配器
 */
public class RecyclerEvaluationContentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    public static String TAG = "RecyclerEvaluationContentAdapter";
    private List<EvaluationContent> baseDataList;
    public static final int TYPE_DATA = 0;
    /**
     * Position of the last tapped option, starting at 0; each tap redraws that row as well, so a
     * cleared highlight disappears.
     */
    private int postionTemp = 0;
    private int requiredFlag;     //是否强制 评估
    /**
     * Only the value 1 is tested; any other value, including the default 0, lets options be
     * toggled independently.
     */
    private int optionType;       //单选多选
    /**
     * The object passed in by the caller; setContent and clearAllSelect write into it, so the
     * caller sees the answer through its own reference.
     */
    private OceanEvaluateTopic oceanEvaluateTopic;


    public RecyclerEvaluationContentAdapter(Context context, OceanEvaluateTopic oceanEvaluateTopic, List<EvaluationContent> baseDataList) {
        this.context = context;
        this.baseDataList = baseDataList;
        this.oceanEvaluateTopic = oceanEvaluateTopic;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case TYPE_DATA:
                View viewData = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_evaluation_content, parent, false);
                return new ViewHolder(viewData);
        }
        // Not reached in practice, because getItemViewType only returns TYPE_DATA.
        return null;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof ViewHolder) {
            final EvaluationContent evaluationContent = baseDataList.get(position);
            // Selected options get score_blue with white text, others find_search with
            // find_title_text; normal and pressed colours are set to the same value.
            if (!evaluationContent.isSelect()) {
                ((ViewHolder) holder).evaluate.getDelegate().setBackgroundPressColor(
                        context.getResources().getColor(R.color.find_search));
                ((ViewHolder) holder).evaluate.getDelegate().setBackgroundColor(
                        context.getResources().getColor(R.color.find_search));
                ((ViewHolder) holder).evaluate.setTextColor(context.getResources().getColor(R.color.find_title_text));
            } else {
                ((ViewHolder) holder).evaluate.getDelegate().setBackgroundPressColor(
                        context.getResources().getColor(R.color.score_blue));
                ((ViewHolder) holder).evaluate.getDelegate().setBackgroundColor(
                        context.getResources().getColor(R.color.score_blue));
                ((ViewHolder) holder).evaluate.setTextColor(context.getResources().getColor(R.color.white));
            }
            ((ViewHolder) holder).evaluate.setText("" + evaluationContent.getOptionName());
            ((ViewHolder) holder).evaluate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The old state is read before any clearing. In single choice, a tap on the
                    // selected option ends with nothing chosen: clearAllSelect empties every flag
                    // and the content, setSelect(!true) leaves the item false, and
                    // setContent(false) writes nothing. A tap on another option clears the rest
                    // and selects that one.
                    boolean isSelected = evaluationContent.isSelect();
                    if (optionType == 1) {
                        //单选
                        if (isSelect()) {
                            clearAllSelect();
                        }
                    }
                    evaluationContent.setSelect(!isSelected);
                    setContent(!isSelected, evaluationContent);
                    if (context instanceof GrowthEvaluationActivity) {
                        ((GrowthEvaluationActivity) context).enable();
                    }
                    // Redraws the previously tapped row and this one, then records this tap in
                    // postionTemp for the next click.
                    notifyItemChanged(postionTemp);
                    notifyItemChanged(position);
                    postionTemp = position;
                }
            });
        }
    }

    public void setContent(boolean isSelect, EvaluationContent evaluationContent) {
        // Only a selection writes content; deselecting leaves the topic's content as it was, so in
        // multi-choice it keeps the last selected option's JSON. For example, an option with score
        // 3 yields a JSON object whose score is 3, alongside the topic's categoryId and
        // categoryName.
        if (isSelect) {
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("categoryId",oceanEvaluateTopic.getCategoryId());
            jsonObject.addProperty("score",evaluationContent.getScore());
            jsonObject.addProperty("categoryName",oceanEvaluateTopic.getCategoryName());
            oceanEvaluateTopic.setContent("" +jsonObject.toString());
        }
    }


    /**
     * Returns true as soon as one item is selected; an empty list gives false.
     */
    public boolean isSelect() {
        boolean isSelect = false;
        for (int i = 0; i < baseDataList.size(); i++) {
            EvaluationContent evaluationContent = baseDataList.get(i);
            if (evaluationContent.isSelect()) {
                isSelect = true;
                break;
            }
        }
        return isSelect;
    }

    /**
     * Resets every item and blanks the topic's content, so no earlier answer remains on the topic.
     */
    public void clearAllSelect() {
        for (int i = 0; i < baseDataList.size(); i++) {
            EvaluationContent evaluationContent = baseDataList.get(i);
            evaluationContent.setSelect(false);
        }
        if (oceanEvaluateTopic != null) {
            oceanEvaluateTopic.setContent("");
        }
    }

    @Override
    public int getItemViewType(int position) {
        return TYPE_DATA;
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        private RoundTextView evaluate;
        public ViewHolder(View itemView) {
            super(itemView);
            evaluate = itemView.findViewById(R.id.evaluate);
        }

    }

    public void setOptionType(int optionType) {
        this.optionType = optionType;
    }

    public void setRequiredFlag(int requiredFlag) {
        this.requiredFlag = requiredFlag;
    }

    /**
     * Replaces the list and redraws all rows; the topic and postionTemp keep their values.
     */
    public void setBaseDataList(List<EvaluationContent>  baseDataList) {
        this.baseDataList = baseDataList;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return baseDataList.size();
    }
}
