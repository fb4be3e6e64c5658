/*
 * Binds TopicVo entries to item_find_topic rows with a cover picture, a title, up to three
 * participant avatars and a participant count. The avatar list on each entry drives both the
 * avatar slots and the count text. Tapping the cover reports a click event, stores the tapped
 * TopicVo in ContactInfoManager and then opens the TopicInfoActivity route without extras.
 * setBaseDataList swaps in a new list and refreshes, ignoring null, and getBaseDataList returns
 * the list being read.
 */
package com.valvovel.oceandaddy.main.fragment.findFragment.view.safetyFirstAid;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.facebook.drawee.view.SimpleDraweeView;
import com.valvovel.oceandaddy.R;
import com.valvovel.oceandaddy.api.model.TopicVo;
import com.valvovel.oceandaddy.manager.ContactInfoManager;
import com.valvovel.oceandaddy.util.GlideUtils;
import com.valvovel.oceandaddy.util.HttpReportUtils;
import com.valvovel.oceandaddy.widget.OnMultiClickListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class TopicAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public static String TAG = "SafetyFirstAidAdapter";
    public static final int TYPE_DATA = 0;
    /**
     * Backing list for counts and binds; onBindViewHolder reads each entry by position.
     */
    private List<TopicVo> baseDataList;
    private Context context;

    public TopicAdapter(Context context, List<TopicVo> baseDataList) {
        this.context = context;
        this.baseDataList = baseDataList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case TYPE_DATA:
                View viewData = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_find_topic, parent, false);
                holder = new ViewHolder(viewData);
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof ViewHolder) {
            final ViewHolder viewholder = (ViewHolder) holder;
            final TopicVo topicVo = baseDataList.get(position);
            if (topicVo != null) {
                GlideUtils.loadFrescoPic(topicVo.getPic(), viewholder.iv_photo);
                // A null avatar list is treated as empty, so the size checks below run without a
                // null test; an empty list hides all three slots.
                List<String> userAvatarList = new ArrayList<>();
                if(topicVo.getUserAvatarList()!=null){
                    userAvatarList=topicVo.getUserAvatarList();
                }
                // At most the first three avatars are drawn. A slot is loaded only when the list
                // is long enough; shorter lists hide the remaining slots for this bind.
                if(userAvatarList.size()>0){
                    viewholder.iv_avater1.setVisibility(View.VISIBLE);
                    GlideUtils.loadFrescoPic(userAvatarList.get(0), viewholder.iv_avater1);
                } else {
                    // INVISIBLE rather than GONE keeps the slot's space, so the row layout does
                    // not shift when there are fewer avatars. Setting visibility in both branches
                    // also undoes whatever a recycled holder showed.
                    viewholder.iv_avater1.setVisibility(View.INVISIBLE);
                }
                if(userAvatarList.size()>1){
                    viewholder.iv_avater2.setVisibility(View.VISIBLE);
                    GlideUtils.loadFrescoPic(userAvatarList.get(1), viewholder.iv_avater2);
                } else {
                    viewholder.iv_avater2.setVisibility(View.INVISIBLE);
                }
                if(userAvatarList.size()>2){
                    viewholder.iv_avater3.setVisibility(View.VISIBLE);
                    GlideUtils.loadFrescoPic(userAvatarList.get(2), viewholder.iv_avater3);
                } else {
                    viewholder.iv_avater3.setVisibility(View.INVISIBLE);
                }
                // The count uses the full list size, not the three avatars drawn: five avatar URLs
                // show three avatars and the text "5人参加讨论", while a null list shows "0人参加讨论".
                viewholder.discussions_number.setText(userAvatarList.size() + "人参加讨论");
                viewholder.title.setText(topicVo.getName() + "");
                // Only the cover image responds to taps; the title and avatars have no listener
                // here.
                viewholder.iv_photo.setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        HashMap<String, String> parameterMap = new HashMap<String, String>();
                        parameterMap.put("clickType", "8");
                        HttpReportUtils.report("homePage", parameterMap);
                        // The topic is handed over through ContactInfoManager before navigation,
                        // because the route is built without any extras.
                        ContactInfoManager.getInst().setTopicVo(topicVo);
                        ARouter.getInstance().build("/safetyKnowledge/TopicInfoActivity").navigation();
                    }
                });
            }
        }
    }

    public void setBaseDataList(List<TopicVo> baseDataList) {
        // A null argument is ignored, keeping the current list and rows.
        if (baseDataList != null) {
            this.baseDataList = baseDataList;
            notifyDataSetChanged();
        }
    }

    /**
     * Returns the same list object that the adapter reads, not a copy.
     */
    public List<TopicVo> getBaseDataList() {
        return baseDataList;
    }

    @Override
    public int getItemCount() {
        return baseDataList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Every position uses TYPE_DATA, the only case that onCreateViewHolder inflates.
        return TYPE_DATA;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private SimpleDraweeView iv_photo;
        private SimpleDraweeView iv_avater1;
        private SimpleDraweeView iv_avater2;
        private SimpleDraweeView iv_avater3;
        private TextView discussions_number;
        private TextView title;

        public ViewHolder(View itemView) {
            super(itemView);
            iv_photo = itemView.findViewById(R.id.iv_photo);
            iv_avater1 = itemView.findViewById(R.id.iv_avater1);
            iv_avater2 = itemView.findViewById(R.id.iv_avater2);
            iv_avater3 = itemView.findViewById(R.id.iv_avater3);
            discussions_number = itemView.findViewById(R.id.discussions_number);
            title = itemView.findViewById(R.id.title);
        }
    }
}
