/*
 * Builds the search screen's outer list, where each row is either a search history block or a
 * topic block, chosen by the type of its BaseData entry. Each block hosts a nested RecyclerView
 * that is given one of the two child adapters passed to the constructor, so those adapters bind
 * the history tags and topic rows, not this one. The update methods push new data into the child
 * adapters. The history block also offers a clear button that wipes the stored history and
 * notifies SearchActivity.
 */
package com.valvovel.oceandaddy.search.view.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.valvovel.oceandaddy.R;
import com.valvovel.oceandaddy.application.TheApplication;
import com.valvovel.oceandaddy.main.fragment.findFragment.data.BaseData;
import com.valvovel.oceandaddy.manager.LoginManager;
import com.valvovel.oceandaddy.search.SearchActivity;
import com.valvovel.oceandaddy.search.data.TopicResult;
import com.valvovel.oceandaddy.util.SharedPreferencesUtils;

import java.util.ArrayList;
import java.util.List;

public class SearchHistoryRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private RecyclerViewHistoryAdapter mRecyclerViewHistoryAdapter;
    private RecyclerViewTopicAdapter mRecyclerViewTopicAdapter;
    private StaggeredGridLayoutManager mStaggeredGridLayoutManager;//瀑布流布局

    /**
     * Updated by updateSearchHistoryResult alongside the history adapter, and read only to decide
     * whether the clear icon shows. It starts empty, so a bind before any update hides the icon.
     */
    private List<String> historyResultList = new ArrayList<>();//搜索历史
    /**
     * Each entry supplies the view type of one outer row.
     */
    private List<BaseData> mDatas;
    private LinearLayoutManager mLinearLayoutManager;

    private int selectIndex = 0;
    public static final int TYPE_VIEW_HISTORY = 1;//搜索历史
    public static final int TYPE_VIEW_TOPIC = 2;//课题栏目

    public SearchHistoryRecyclerViewAdapter(Context context, RecyclerViewHistoryAdapter recyclerViewHistoryAdapter, RecyclerViewTopicAdapter recyclerViewTopicAdapter, List<BaseData> list){
        mContext = context;
        mRecyclerViewHistoryAdapter = recyclerViewHistoryAdapter;
        mRecyclerViewTopicAdapter = recyclerViewTopicAdapter;
        this.mDatas = list;
        // History tags are laid out in 4 vertical staggered columns. The topic layout manager is
        // created once, and a RecyclerView rejects a layout manager already attached to another
        // one, so only one topic row can be bound at a time. Each history row gets its own.
        mStaggeredGridLayoutManager = new StaggeredGridLayoutManager(4, StaggeredGridLayoutManager.VERTICAL);
        mLinearLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
    }

    /**
     * Does nothing without a history adapter. Otherwise it rebinds outer position 0, which
     * recomputes the clear icon from the new list when the history row sits there.
     */
    public void updateSearchHistoryResult(List<String> searchResultList) {
        if (null != mRecyclerViewHistoryAdapter) {
            historyResultList = searchResultList;
            mRecyclerViewHistoryAdapter.setData(searchResultList);
            notifyItemChanged(0);
        }
    }

    public void updateSearchTopicResult(List<TopicResult> topicResults){
        if (null != mRecyclerViewTopicAdapter) {
            // The outer adapter is not notified. The topic adapter takes the new list and
            // refreshes itself.
            mRecyclerViewTopicAdapter.setDataList(topicResults);
        }
    }

    /**
     * Replaces the row list reference and redraws every outer row.
     */
    public void setDatas(List<BaseData> baseDatas){
        this.mDatas = baseDatas;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder vh = null;

        switch (viewType) {
            case TYPE_VIEW_TOPIC:
                View view_topic = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_topic_result, parent,false);
                vh=new TopicResultHolder(view_topic);
                break;

            case TYPE_VIEW_HISTORY:
                View view_history = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_history_result, parent,false);
                vh=new HistoryResultHolder(view_history);
                break;
        }
        return vh;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        if (holder instanceof HistoryResultHolder) {//搜索历史

            final HistoryResultHolder historyResultHolder = (HistoryResultHolder)holder;
            // A layout manager is added only on a holder's first bind, so a recycled holder keeps
            // its own instead of getting a new one each time.
            if (historyResultHolder.rv_list.getLayoutManager() == null)
                historyResultHolder.rv_list.setLayoutManager(new StaggeredGridLayoutManager(4, StaggeredGridLayoutManager.VERTICAL));
            // The same history adapter instance is attached on every bind.
            historyResultHolder.rv_list.setAdapter(mRecyclerViewHistoryAdapter);
            historyResultHolder.history_clear.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clearing writes an empty history string to shared preferences under the user
                    // id, or under an empty id when nobody is logged in. It then empties the child
                    // adapter and hides the icon. SearchActivity is notified only when the context
                    // is one.
                    SharedPreferencesUtils.setSearch(LoginManager.instance().getLoginResult() == null ? "" : LoginManager.instance().getLoginResult().getUserId(), "", TheApplication.getInstance());
                    mRecyclerViewHistoryAdapter.clearData();
                    historyResultHolder.history_clear.setVisibility(View.GONE);
                    if (mContext instanceof SearchActivity){
                        ((SearchActivity) mContext).historyUpdate();
                    }
                }
            });

            // An empty history list hides the clear icon, and any entries show it.
            if (historyResultList.size() <= 0)
                historyResultHolder.history_clear.setVisibility(View.GONE);
            else
                historyResultHolder.history_clear.setVisibility(View.VISIBLE);

        } else if (holder instanceof TopicResultHolder) {//课题栏目

            TopicResultHolder topicResultHolder = (TopicResultHolder)holder;
            topicResultHolder.rv_list.setLayoutManager(mLinearLayoutManager);
            topicResultHolder.rv_list.setAdapter(mRecyclerViewTopicAdapter);
        }
    }

    @Override
    public int getItemCount() {
        // One outer row per BaseData entry.
        return mDatas.size();
    }

    @Override
    public int getItemViewType(int position) {

        // The entry's type must be TYPE_VIEW_HISTORY or TYPE_VIEW_TOPIC for onCreateViewHolder to
        // build a holder.
        BaseData b = mDatas.get(position);
        return b.getType();
    }

    //课程栏目
    class TopicResultHolder extends RecyclerView.ViewHolder {

        private RelativeLayout search_topic_result_title;
        /**
         * Package-private so onBindViewHolder can attach the shared layout manager and the topic
         * adapter.
         */
        RecyclerView rv_list;

        public TopicResultHolder(View itemView) {
            super(itemView);
            rv_list = (RecyclerView) itemView.findViewById(R.id.rv_list);
            search_topic_result_title = itemView.findViewById(R.id.search_topic_result_title);
        }
    }

    //搜索历史
    class HistoryResultHolder extends RecyclerView.ViewHolder {

        private RelativeLayout search_history_result_title;
        /**
         * Package-private so onBindViewHolder can attach the history adapter and its layout
         * manager.
         */
        RecyclerView rv_list;
        /**
         * Hidden or shown on each bind depending on the stored history list, and hidden after a
         * clear.
         */
        ImageView history_clear;

        public HistoryResultHolder(View itemView) {
            super(itemView);
            rv_list = (RecyclerView) itemView.findViewById(R.id.rv_list);
            search_history_result_title = itemView.findViewById(R.id.search_history_result_title);
            history_clear = itemView.findViewById(R.id.history_clear);
        }
    }
}
