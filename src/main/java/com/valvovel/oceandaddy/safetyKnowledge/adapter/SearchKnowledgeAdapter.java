/*
 * Shows knowledge search results. The search keyword is highlighted in each item's name and note
 * through TextUtil.highlight with colour "#3fbdfd". Items alternate between two mirrored margin
 * settings by position, and each has an image loaded by GlideUtils.loadFrescoPic. Tapping an item
 * routes to SafetyKnowledgeInfoActivity with its id under "id". The keyword is set only in the
 * constructor, while setBaseDataList replaces only the results.
 */
package com.valvovel.oceandaddy.safetyKnowledge.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.cretin.www.cretinautoupdatelibrary.utils.AppUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.valvovel.oceandaddy.R;
import com.valvovel.oceandaddy.api.model.OceanKnowledge;
import com.valvovel.oceandaddy.util.GlideUtils;
import com.valvovel.oceandaddy.util.TextUtil;
import com.valvovel.oceandaddy.widget.OnMultiClickListener;

import java.util.List;

/**
 * 查找知识的adapter
 */
public class SearchKnowledgeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static String TAG = SearchKnowledgeAdapter.class.getSimpleName();

    public static final int TYPE_DATA = 0;
    /**
     * Fixed for the adapter's life, because no setter exists. Showing a different keyword's
     * highlighting needs a new adapter.
     */
    private String keywords;

    private List<OceanKnowledge> baseDataList;
    private Context context;



    public SearchKnowledgeAdapter(Context context, String keywords,List<OceanKnowledge> baseDataList) {
        this.context = context;
        this.keywords = keywords;
        this.baseDataList = baseDataList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {

            case TYPE_DATA: {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_find_knowledge, parent, false);
                return new ViewHolder(view);
            }
        }
        // Not reached here, because getItemViewType always returns TYPE_DATA.
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        if (holder instanceof ViewHolder) {
            ViewHolder vh = (ViewHolder) holder;
            OceanKnowledge oceanKnowledge = baseDataList.get(position);
            // Null entries are skipped, and their holder keeps its previous content.
            if (oceanKnowledge != null) {
                GlideUtils.loadFrescoPic(oceanKnowledge.getPic(),vh.iv_photo);
                //高亮显示
                SpannableString spanName = TextUtil.highlight(context, oceanKnowledge.getName(), keywords,"#3fbdfd",0,0);
                //设置文本
                vh.title.setText(spanName);
                // 高亮显示
                SpannableString spanDesc = TextUtil.highlight(context, oceanKnowledge.getNote(), keywords,"#3fbdfd",0,0);
                //设置文本
                vh.description.setText(spanDesc);
                // (position+1)%2 is 0 for odd positions. Position 1 gives 2%2=0, so it takes this
                // branch with left 7dp and right 0. Position 0 gives 1%2=1, so it gets left 0 and
                // right 8dp. Both branches add a 20dp bottom margin.
                if ((position+1)%2==0){
                    // The cast requires item's layout params to be RelativeLayout.LayoutParams,
                    // otherwise it throws ClassCastException. All three margins are set in both
                    // branches, so a recycled holder does not keep the other branch's values.
                    RelativeLayout.LayoutParams textParams = (RelativeLayout.LayoutParams) vh.item.getLayoutParams();
                    textParams.leftMargin=AppUtils.dp2px(7);
                    textParams.rightMargin=0;
                    textParams.bottomMargin=AppUtils.dp2px(20);
                    // The params are passed back to the view so the new margins take effect.
                    vh.item.setLayoutParams(textParams);
                }else {
                    RelativeLayout.LayoutParams textParams = (RelativeLayout.LayoutParams) vh.item.getLayoutParams();
                    textParams.leftMargin=0;
                    textParams.rightMargin=AppUtils.dp2px(8);
                    textParams.bottomMargin=AppUtils.dp2px(20);
                    vh.item.setLayoutParams(textParams);
                }

                vh.item.setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        ARouter.getInstance().build("/safetyKnowledge/SafetyKnowledgeInfoActivity")
                                .withInt("id", oceanKnowledge.getId())
                                .navigation();
                    }
                });
            }


        }
    }

    public void setBaseDataList(List<OceanKnowledge> list) {
        // A null list is ignored. The keyword stays the same, so new results are highlighted with
        // the original search term.
        if (list != null) {
            baseDataList = list;
            notifyDataSetChanged();
        }
    }

    public List<OceanKnowledge> getBaseDataList() {
        // Returns the field itself, so the caller shares the adapter's list.
        return baseDataList;
    }

    @Override
    public int getItemCount() {
        // A null initial list throws here, because the constructor does not check it.
        return baseDataList.size();
    }

    @Override
    public int getItemViewType(int position) {
        return TYPE_DATA;
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        private SimpleDraweeView iv_photo;
        private LinearLayout item;
        private TextView title;
        private TextView description;


        public ViewHolder(View itemView) {
            super(itemView);
            iv_photo = (SimpleDraweeView) itemView.findViewById(R.id.iv_photo);
            item = (LinearLayout) itemView.findViewById(R.id.item);
            title = (TextView) itemView.findViewById(R.id.title);
            description = (TextView) itemView.findViewById(R.id.description);

        }
    }
}
