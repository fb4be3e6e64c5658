/*
 * Shows topic search results. Each row has an image, a name with the keyword highlighted in
 * "#3fbdfd", and a participant count taken from the size of the topic's avatar list. Tapping a row
 * stores that TopicVo in ContactInfoManager, then routes to TopicInfoActivity. The route carries
 * no extras, so the topic reaches that screen only through the shared manager. setBaseDataList
 * swaps the results and redraws, while the keyword stays fixed from the constructor.
 */
package com.valvovel.oceandaddy.safetyKnowledge.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.facebook.drawee.view.SimpleDraweeView;
import com.valvovel.oceandaddy.R;
import com.valvovel.oceandaddy.api.model.TopicVo;
import com.valvovel.oceandaddy.manager.ContactInfoManager;
import com.valvovel.oceandaddy.util.GlideUtils;
import com.valvovel.oceandaddy.util.TextUtil;
import com.valvovel.oceandaddy.widget.OnMultiClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 话题
 */
public class SearchTopicAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static String TAG = SearchTopicAdapter.class.getSimpleName();

    public static final int TYPE_DATA = 0;
    /**
     * Fixed at construction. A new search term needs a new adapter for its highlighting.
     */
    private String keywords;

    private List<TopicVo> baseDataList;
    private Context context;



    public SearchTopicAdapter(Context context,String keywords, List<TopicVo> baseDataList) {
        this.context = context;
        this.keywords=keywords;
        this.baseDataList = baseDataList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {

            case TYPE_DATA: {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_topic, parent, false);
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
            TopicVo topicVo = baseDataList.get(position);
            if (topicVo != null) {
                GlideUtils.loadFrescoPic(topicVo.getPic(),vh.iv_photo);
                // An empty default means a null avatar list shows 0 participants instead of
                // throwing. Example: 3 avatars display "3人参加讨论".
                List<String> list = new ArrayList<>();
                if (topicVo.getUserAvatarList()!=null){
                    list = topicVo.getUserAvatarList();
                }
                vh.description.setText(list.size()+"人参加讨论");
                //高亮显示
                SpannableString spanName = TextUtil.highlight(context, topicVo.getName(), keywords,"#3fbdfd",0,0);
                //设置文本
                vh.title.setText(spanName);
                vh.item.setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        // The topic is stored before navigation so it is already present in the
                        // manager when the route opens.
                        ContactInfoManager.getInst().setTopicVo(topicVo);
                        ARouter.getInstance().build("/safetyKnowledge/TopicInfoActivity")

                                .navigation();
                    }
                });
            }


        }
    }

    public void setBaseDataList(List<TopicVo> list) {
        // A null list is ignored and the current results kept.
        if (list != null) {
            baseDataList = list;
            notifyDataSetChanged();
        }
    }

    public List<TopicVo> getBaseDataList() {
        // Returns the field itself, not a copy.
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
