/*
 * Lists search topics, each row showing a sort number and a name, and forwards row taps to the
 * click listener kept by RecyclerViewTAdapter. The first three rows color their sort number with
 * their own colors, and all later rows share one default color, applied through
 * TextUtil.highlight. Every row uses the single view type TYPE_TOPIC_DATA.
 */
package com.valvovel.oceandaddy.search.view.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvovel.oceandaddy.R;
import com.valvovel.oceandaddy.search.data.TopicResult;
import com.valvovel.oceandaddy.util.TextUtil;

import java.util.List;

public class RecyclerViewTopicAdapter extends RecyclerViewTAdapter<TopicResult>{

    /**
     * Returned for every position; onCreateViewHolder builds a holder only for this value.
     */
    public static final int TYPE_TOPIC_DATA = 2;

    public RecyclerViewTopicAdapter(Context mContext, List<TopicResult> mList) {
        super(mContext, mList);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder vh=null;
        switch (viewType){
            case TYPE_TOPIC_DATA:
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_topic_view,null);
                vh=new ViewHolder(view);
                break;

        }
        return vh;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, int position) {
        if (viewHolder instanceof ViewHolder) {
            TopicResult topic = mList.get(position);
            // Picks the sort-number color by position: positions 0, 1 and 2 each get their own
            // color, and position 3 onward keeps the default.
            String id="#333333";
            if (position == 0){
                id="#eb2719";
            }else if(1==position){
                id="#ff6f0c";
            }else if(2==position){
                id="#fba300";
            }
            // The sort number is passed as both the text and the keyword, so the match spans the
            // whole number and takes the color chosen above.
            SpannableString highlight = TextUtil.highlight(mContext, topic.getSortId()+"", topic.getSortId()+"", id,0,0);
            ((ViewHolder) viewHolder).txtTopicSortId.setText(highlight);
            ((ViewHolder) viewHolder).txtTopicName.setText(topic.getName());
        }

        ((ViewHolder) viewHolder).llTopic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener may be unset. The position is read from getLayoutPosition when the
                // tap happens, so it gives where the row is at that moment rather than where it
                // was bound.
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(v, viewHolder.getLayoutPosition());
                }
            }
        });

    }

    @Override
    public int getItemViewType(int position) {
        return TYPE_TOPIC_DATA;
    }

    private class ViewHolder extends RecyclerView.ViewHolder {
        private TextView txtTopicSortId;
        private TextView txtTopicName;
        private RelativeLayout llTopic;

        public ViewHolder(View view) {
            super(view);
            txtTopicName = (TextView)view.findViewById(R.id.text_search_topic_name);
            txtTopicSortId = (TextView) view.findViewById(R.id.text_search_topic_sort);
            llTopic = (RelativeLayout)view.findViewById(R.id.ll_topic);
        }
    }
}
