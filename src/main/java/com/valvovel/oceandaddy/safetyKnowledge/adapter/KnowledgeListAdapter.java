/*
 * Shows a flat list of OceanKnowledge cards. Each card has an image loaded by
 * GlideUtils.loadFrescoPic, a name, a note and a view count. Tapping a card routes to
 * SafetyKnowledgeInfoActivity with the item's id under "id". setBaseDataList swaps the list and
 * redraws, ignoring null. getBaseDataList returns the same list object the adapter renders.
 */
package com.valvovel.oceandaddy.safetyKnowledge.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.facebook.drawee.view.SimpleDraweeView;
import com.valvovel.oceandaddy.R;
import com.valvovel.oceandaddy.api.model.OceanKnowledge;
import com.valvovel.oceandaddy.util.GlideUtils;
import com.valvovel.oceandaddy.widget.OnMultiClickListener;

import java.util.List;

/**
 * 安全知识的adapter
 */
public class KnowledgeListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static String TAG = KnowledgeListAdapter.class.getSimpleName();

    public static final int TYPE_DATA = 0;

    private List<OceanKnowledge> baseDataList;
    private Context context;



    public KnowledgeListAdapter(Context context, List<OceanKnowledge> baseDataList) {
        this.context = context;
        this.baseDataList = baseDataList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {

            case TYPE_DATA: {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_find_knowledge_list, parent, false);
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
            // Null entries are skipped, so a recycled holder keeps whatever it last showed.
            if (oceanKnowledge != null) {
                GlideUtils.loadFrescoPic(oceanKnowledge.getPic(),vh.iv_photo);
                // Concatenating with "" turns a null note or name into the text "null" rather than
                // throwing.
                vh.description.setText(""+oceanKnowledge.getNote());
                vh.title.setText(""+oceanKnowledge.getName());
                // Example: 12 hits display as "12人浏览过".
                vh.views_number.setText(oceanKnowledge.getHits()+"人浏览过");
                // Each listener captures this row's item, so the id sent is the one bound here.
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
        // A null list is ignored and the current data kept.
        if (list != null) {
            baseDataList = list;
            notifyDataSetChanged();
        }
    }

    public List<OceanKnowledge> getBaseDataList() {
        return baseDataList;
    }

    @Override
    public int getItemCount() {
        // The constructor does not check for null, so a null initial list throws here.
        return baseDataList.size();
    }

    @Override
    public int getItemViewType(int position) {
        return TYPE_DATA;
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        private SimpleDraweeView iv_photo;
        private TextView title;
        private TextView description;
        private TextView views_number;
        private LinearLayout item;


        public ViewHolder(View itemView) {
            super(itemView);
            iv_photo = (SimpleDraweeView) itemView.findViewById(R.id.iv_photo);
            title = (TextView) itemView.findViewById(R.id.title);
            description = (TextView) itemView.findViewById(R.id.description);
            views_number = (TextView) itemView.findViewById(R.id.views_number);
            item = (LinearLayout) itemView.findViewById(R.id.item);

        }
    }
}
