/*
 * Binds a list of TopicVo items to RecyclerView rows, each showing a cover image, the topic name,
 * up to three participant avatars and a participant count. The list comes in through the
 * constructor or setBaseDataList, which swaps it and redraws every row. onBindViewHolder reads one
 * entry per position and wires a tap that hands the topic to ContactInfoManager and then opens the
 * topic page route. Only one view type exists, so getItemViewType and onCreateViewHolder always
 * meet on TYPE_DATA.
 */
package com.valvovel.oceandaddy.safetyKnowledge.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.facebook.drawee.view.SimpleDraweeView;
import com.valvovel.oceandaddy.R;
import com.valvovel.oceandaddy.api.model.TopicVo;
import com.valvovel.oceandaddy.manager.ContactInfoManager;
import com.valvovel.oceandaddy.util.GlideUtils;

import java.util.ArrayList;
import java.util.List;

public class TopicListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public static String TAG = "TopicListAdapter";

    /**
     * The sole view type: getItemViewType returns it for every position, and onCreateViewHolder
     * inflates item_topic_list only for it.
     */
    public static final int TYPE_DATA = 0;

    /**
     * Backing list shared with callers. getBaseDataList returns this same reference, so a caller
     * that changes it has to notify the adapter itself or go through setBaseDataList.
     */
    private List<TopicVo> baseDataList;

    private Context context;

    public TopicListAdapter(Context context, List<TopicVo> baseDataList) {
        this.context = context;
        this.baseDataList = baseDataList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case TYPE_DATA:
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_topic_list, parent, false);
                return new ViewHolder(view);

        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ViewHolder) {
            final ViewHolder mViewHolder = (ViewHolder) holder;
            final TopicVo topicVo = baseDataList.get(position);
            // A null entry sets nothing, so the recycled row keeps whatever it showed before.
            if(topicVo!=null){
                GlideUtils.loadFrescoPic(topicVo.getPic(), mViewHolder.iv_photo);
                // A null avatar list is treated as empty, so all three avatar slots and the avatar
                // row are hidden.
                List<String> strings = new ArrayList<>();
                if (topicVo.getUserAvatarList() != null) {
                    strings = topicVo.getUserAvatarList();
                }

                // Each slot is shown only when the list has an entry at its index; for example,
                // two avatars show slots one and two and hide slot three. GONE is set explicitly
                // because a recycled row may still show an avatar from an earlier topic.
                if (strings.size() > 0) {
                    mViewHolder.iv_avater1.setVisibility(View.VISIBLE);
                    GlideUtils.loadFrescoPic(strings.get(0), mViewHolder.iv_avater1);
                } else {
                    mViewHolder.iv_avater1.setVisibility(View.GONE);
                }

                if (strings.size() > 1) {
                    mViewHolder.iv_avater2.setVisibility(View.VISIBLE);
                    GlideUtils.loadFrescoPic(strings.get(1), mViewHolder.iv_avater2);
                } else {
                    mViewHolder.iv_avater2.setVisibility(View.GONE);
                }

                if (strings.size() > 2) {
                    mViewHolder.iv_avater3.setVisibility(View.VISIBLE);
                    GlideUtils.loadFrescoPic(strings.get(2), mViewHolder.iv_avater3);
                } else {
                    mViewHolder.iv_avater3.setVisibility(View.GONE);
                }

                if (strings.size() <= 0) {
                    mViewHolder.discussions_avater.setVisibility(View.GONE);
                } else {
                    mViewHolder.discussions_avater.setVisibility(View.VISIBLE);
                }

                // The count is the full list size, not the number of slots drawn: five avatars
                // show 5 followed by the fixed suffix text, while only three images appear.
                mViewHolder.discussions_number.setText(strings.size() + "人参加讨论");
                mViewHolder.title.setText(topicVo.getName());

                mViewHolder.item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The topic is stored on the shared ContactInfoManager instance before
                        // navigating, so it is already in place when the route is built.
                        ContactInfoManager.getInst().setTopicVo(topicVo);
                        ARouter.getInstance().build("/safetyKnowledge/TopicInfoActivity").navigation();
                    }
                });
            }
        }
    }

    /**
     * A null list is ignored and the previous data stays. Otherwise every row is redrawn, since
     * notifyDataSetChanged carries no finer change information.
     */
    public void setBaseDataList(List<TopicVo> baseDataList) {
        if (baseDataList != null) {
            this.baseDataList = baseDataList;
            notifyDataSetChanged();
        }
    }

    public List<TopicVo> getBaseDataList() {
        return baseDataList;
    }

    @Override
    public int getItemCount() {
        return baseDataList.size();
    }

    @Override
    public int getItemViewType(int position) {
        return TYPE_DATA;
    }

    /**
     * Looks up the row's child views once per inflated row, so binding does not search for them
     * again; the ids come from item_topic_list.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        private SimpleDraweeView iv_photo;
        private LinearLayout item;
        private TextView title;
        private SimpleDraweeView iv_avater1;
        private SimpleDraweeView iv_avater2;
        private SimpleDraweeView iv_avater3;
        private RelativeLayout discussions_avater;
        private TextView discussions_number;

        public ViewHolder(View view) {
            super(view);
            iv_photo = view.findViewById(R.id.iv_photo);
            item = view.findViewById(R.id.item);
            title = view.findViewById(R.id.title);
            iv_avater1 = view.findViewById(R.id.iv_avater1);
            iv_avater2 = view.findViewById(R.id.iv_avater2);
            iv_avater3 = view.findViewById(R.id.iv_avater3);
            discussions_avater = view.findViewById(R.id.discussions_avater);
            discussions_number = view.findViewById(R.id.discussions_number);
        }
    }
}
