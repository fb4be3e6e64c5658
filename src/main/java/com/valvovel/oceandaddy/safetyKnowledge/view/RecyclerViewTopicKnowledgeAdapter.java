/*
 * Lists topic search results by name and forwards row taps to a click listener. It builds on
 * RecyclerViewTAdapter, which supplies mList, mContext and onItemClickListener, so the rows shown
 * are whatever list that base class holds. getItemViewType gives TYPE_TOPIC_DATA for every
 * position, so every row uses the single layout and ViewHolder defined here.
 */
package com.valvovel.oceandaddy.safetyKnowledge.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvovel.oceandaddy.R;
import com.valvovel.oceandaddy.search.data.TopicResult;
import com.valvovel.oceandaddy.search.view.adapter.RecyclerViewTAdapter;

import java.util.List;

public class RecyclerViewTopicKnowledgeAdapter extends RecyclerViewTAdapter<TopicResult> {

    /**
     * Has the same value as TYPE_VIEW_TOPIC in SearchHistoryKnowledgeRecyclerViewAdapter, though
     * the two are separate constants.
     */
    public static final int TYPE_TOPIC_DATA = 2;

    public RecyclerViewTopicKnowledgeAdapter(Context context, List dataList) {
        super(context, dataList);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;

        switch (viewType){
            case TYPE_TOPIC_DATA:
                View viewTopic = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_topic_knowledge_view, null);
                holder = new ViewHolder(viewTopic);
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ViewHolder){
            // The name and a fixed text color are set on every bind, so a recycled row shows the
            // current result's name.
            TopicResult result = mList.get(position);
            ((ViewHolder)holder).txtTopicName.setText(result.getName());
            ((ViewHolder)holder).txtTopicName.setTextColor(mContext.getResources().getColor(R.color.baby_customization_color));
        }

        ((ViewHolder)holder).llTopic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The whole llTopic row is the tap target. The index is read with
                // getLayoutPosition at tap time, so rows moved since binding report their current
                // place, and nothing is sent when no listener is set.
                if (onItemClickListener != null){
                    onItemClickListener.onItemClick(v,holder.getLayoutPosition());
                }
            }
        });
    }

    @Override
    public int getItemViewType(int position) {
        return TYPE_TOPIC_DATA;
    }

    private class ViewHolder extends RecyclerView.ViewHolder{
        private TextView txtTopicName;
        private RelativeLayout llTopic;
        public ViewHolder(View itemView) {
            super(itemView);
            txtTopicName = (TextView) itemView.findViewById(R.id.text_search_topic_name);
            llTopic = (RelativeLayout) itemView.findViewById(R.id.ll_topic);
        }
    }
}
