/*
 * Builds the knowledge search screen as an outer list whose rows are sections, and each section
 * hosts a nested RecyclerView. A history section uses one shared
 * RecyclerViewHistoryKnowledgeAdapter and a topic section uses one shared
 * RecyclerViewTopicKnowledgeAdapter. mDatas decides which sections appear, while
 * updateSearchHistoryResult and updateSearchTopicResult push new results into the inner adapters.
 * historyResultList follows the history adapter's list and decides whether the clear icon shows.
 */
package com.valvovel.oceandaddy.safetyKnowledge.view;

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
import com.valvovel.oceandaddy.safetyKnowledge.SearchKnowledgeActivity;
import com.valvovel.oceandaddy.search.data.TopicResult;
import com.valvovel.oceandaddy.util.SharedPreferencesUtils;

import java.util.ArrayList;
import java.util.List;

public class SearchHistoryKnowledgeRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    private RecyclerViewHistoryKnowledgeAdapter mRecyclerViewHistoryAdapter;

    private RecyclerViewTopicKnowledgeAdapter mRecyclerViewTopicAdapter;

    private Context mContext;

    private int selectIndex = 0;

    /**
     * After updateSearchHistoryResult this is the same list object the history adapter holds, so
     * that adapter's clearData also empties it.
     */
    private List<String> historyResultList = new ArrayList<>();

    /**
     * Each entry's getType selects the section type of its row; the list must be non-null because
     * getItemCount reads its size.
     */
    private List<BaseData> mDatas;

    private StaggeredGridLayoutManager mStaggeredGridLayoutManager;

    private LinearLayoutManager mLinearLayoutManager;

    public static final int TYPE_VIEW_HISTORY = 1;

    public static final int TYPE_VIEW_TOPIC = 2;


    public SearchHistoryKnowledgeRecyclerViewAdapter(Context context,
                                            RecyclerViewHistoryKnowledgeAdapter historyAdapt,
                                            RecyclerViewTopicKnowledgeAdapter topicAdapt, List<BaseData> mCompilations) {
        this.mContext = context;
        this.mRecyclerViewHistoryAdapter = historyAdapt;
        this.mRecyclerViewTopicAdapter = topicAdapt;
        this.mDatas = mCompilations;
        // 4-column vertical staggered grid for the history tags. A LayoutManager can be attached
        // to only one RecyclerView at a time, so each history row gets its own when bound.
        mStaggeredGridLayoutManager = new StaggeredGridLayoutManager(4, StaggeredGridLayoutManager.VERTICAL);
        mLinearLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
    }

    /**
     * Hands the list to the history adapter, then refreshes only row 0 so the clear icon's
     * visibility is recomputed. This relies on the history section being the first entry of
     * mDatas. Nothing happens when no history adapter was given.
     */
    public void updateSearchHistoryResult(List<String> results){
        if (mRecyclerViewHistoryAdapter != null){
            historyResultList = results;
            mRecyclerViewHistoryAdapter.setData(historyResultList);
            notifyItemChanged(0);
        }
    }

    /**
     * Only the inner topic adapter is updated; the outer row is not notified.
     */
    public void updateSearchTopicResult(List<TopicResult> results){
        if (mRecyclerViewTopicAdapter != null){
            mRecyclerViewTopicAdapter.setDataList(results);
        }
    }

    /**
     * Replaces the section list and rebinds every row.
     */
    public void setDatas(List<BaseData> mDatas) {
        this.mDatas = mDatas;
        notifyDataSetChanged();

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;

        // Any type other than TYPE_VIEW_HISTORY or TYPE_VIEW_TOPIC falls through and returns a
        // null holder, so every getType value in mDatas must be 1 or 2.
        switch (viewType){
            case TYPE_VIEW_HISTORY:
                View viewHistory = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_history_knowledge_result,
                        parent, false);
                holder = new HistoryResultHolder(viewHistory);
                break;
            case TYPE_VIEW_TOPIC:
                View viewTopic = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_topic_knowledge_result,
                        parent, false);
                holder = new TopicResultHolder(viewTopic);
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof HistoryResultHolder) {
            final HistoryResultHolder viewHistoryHolder = (HistoryResultHolder) holder;
            // Each history RecyclerView keeps its own layout manager, created on its first bind.
            if (viewHistoryHolder.rv_list.getLayoutManager() == null) {
                viewHistoryHolder.rv_list.setLayoutManager(
                        new StaggeredGridLayoutManager(4, StaggeredGridLayoutManager.VERTICAL));
            }
            // The same history adapter instance is set on each bind, so the nested list shows
            // whatever setData last gave it.
            viewHistoryHolder.rv_list.setAdapter(mRecyclerViewHistoryAdapter);
            viewHistoryHolder.history_clear.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Stores an empty history under the logged-in user's id, or under an empty id
                    // when nobody is logged in. The stored history is cleared before the on-screen
                    // list, so both end up empty.
                    SharedPreferencesUtils.setSearchKnowledge(LoginManager.instance().getLoginResult()!=null?
                                    LoginManager.instance().getLoginResult().getUserId():"",
                            "", TheApplication.getInstance());
                    // clearData empties the shared list, and that list is historyResultList too,
                    // so later binds of this row keep the icon hidden.
                    mRecyclerViewHistoryAdapter.clearData();
                    viewHistoryHolder.history_clear.setVisibility(View.GONE);
                    // Only a SearchKnowledgeActivity host is told through historyUpdate; any other
                    // context just sees the cleared list.
                    if (mContext instanceof SearchKnowledgeActivity){
                        ((SearchKnowledgeActivity)mContext).historyUpdate();
                    }
                }
            });
            // Visibility is set on every bind because a recycled holder may arrive with the icon
            // in either state. For example, an empty history list hides the icon and three saved
            // terms show it.
            if (historyResultList.size() <= 0) {
                viewHistoryHolder.history_clear.setVisibility(View.GONE);
            } else {
                viewHistoryHolder.history_clear.setVisibility(View.VISIBLE);
            }
        } else if (holder instanceof TopicResultHolder){
            final TopicResultHolder viewTopicHolder = (TopicResultHolder) holder;
            // Same single-attachment rule as the history row: each topic RecyclerView keeps its own
            // layout manager, created on its first bind.
            if (viewTopicHolder.rv_list.getLayoutManager() == null) {
                viewTopicHolder.rv_list.setLayoutManager(
                        new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
            }
            viewTopicHolder.rv_list.setAdapter(mRecyclerViewTopicAdapter);
        }
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The row type comes straight from the data, so getType must return TYPE_VIEW_HISTORY (1)
        // or TYPE_VIEW_TOPIC (2) to match a branch in onCreateViewHolder.
        return mDatas.get(position).getType();
    }

    class HistoryResultHolder extends RecyclerView.ViewHolder { // 自定义的ViewHolder，持有每个Item的的所有界面元素
        ImageView history_clear;
        RecyclerView rv_list;
        private RelativeLayout search_history_result_title;
        public HistoryResultHolder(View view) {
            super(view);
            rv_list = (RecyclerView) view.findViewById(R.id.rv_list);
            search_history_result_title = (RelativeLayout) view.findViewById(R.id.search_history_result_title);
            history_clear = view.findViewById(R.id.history_clear);

        }
    }

    class TopicResultHolder extends RecyclerView.ViewHolder { // 自定义的ViewHolder，持有每个Item的的所有界面元素
        RecyclerView rv_list;
        private RelativeLayout search_topic_result_title;
        public TopicResultHolder(View view) {
            super(view);
            rv_list = (RecyclerView) view.findViewById(R.id.rv_list);
            search_topic_result_title = (RelativeLayout) view.findViewById(R.id.search_topic_result_title);

        }
    }
}
