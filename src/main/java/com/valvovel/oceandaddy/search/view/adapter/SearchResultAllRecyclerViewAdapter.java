/*
 * Shows the combined search result page as a vertical list of sections, one per entry in mDatas,
 * where each entry's getType() value picks which section is drawn. Each section row holds a nested
 * vertical RecyclerView backed by one of four child adapters supplied to the constructor: course,
 * nursery rhyme, story or article. The update methods hand new lists to those child adapters, so
 * the nested lists change without rebinding the outer rows. updateData instead replaces the
 * section list and rebinds every row. Tapping a section's "more" area asks the hosting
 * SearchResultActivity to switch to page 1, 2, 3 or 4 for that section.
 */
package com.valvovel.oceandaddy.search.view.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valvovel.oceandaddy.R;
import com.valvovel.oceandaddy.api.model.OceanCourse;
import com.valvovel.oceandaddy.api.model.OceanMaterialParent;
import com.valvovel.oceandaddy.main.fragment.findFragment.data.BaseData;
import com.valvovel.oceandaddy.player.domain.OceanSong;
import com.valvovel.oceandaddy.search.SearchResultActivity;

import java.util.ArrayList;
import java.util.List;

public class SearchResultAllRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<String> urlList = new ArrayList();
    /**
     * Section descriptors: the list's size is the outer row count and each element's getType()
     * must equal one of the TYPE_VIEW_* constants.
     */
    private List<BaseData> mDatas;
    private Context mContext;

    /**
     * Each manager is recreated on every bind of its section and kept here only as the latest one;
     * a layout manager cannot be shared between RecyclerViews, so a fresh one is built for each
     * nested list.
     */
    private LinearLayoutManager mSearchCourseLinearLayoutManager;              //课程
    private SearchCourseAdapter searchCourseAdapter;

    private LinearLayoutManager mSearchSilkLayoutManager;                       //文章
    private SearchSilkBagAdapter searchSilkBagAdapter;

    private LinearLayoutManager mSearchNurseryRhymesLayoutManager;   //儿歌
    private RecyclerViewSearchNurseryRhymesAdapter mRecyclerViewSearchNurseryRhymesAdapter;

    private LinearLayoutManager mSearchStoryLayoutManager;   //故事
    private RecyclerViewSearchNurseryRhymesAdapter recyclerViewSearchStoryAdapter;

    /**
     * The child adapters are stored by reference and bound into the nested lists later, so callers
     * may keep them and update them directly; the update methods below skip any that were passed
     * as null.
     */
    public SearchResultAllRecyclerViewAdapter(Context context,SearchCourseAdapter searchCourseAdapter,RecyclerViewSearchNurseryRhymesAdapter mRecyclerViewSearchNurseryRhymesAdapter,
                                              RecyclerViewSearchNurseryRhymesAdapter recyclerViewSearchStoryAdapter,SearchSilkBagAdapter searchSilkBagAdapter,List<BaseData> datas){
        this.mContext = context;
        this.searchCourseAdapter = searchCourseAdapter;
        this.mRecyclerViewSearchNurseryRhymesAdapter = mRecyclerViewSearchNurseryRhymesAdapter;
        this.recyclerViewSearchStoryAdapter = recyclerViewSearchStoryAdapter;
        this.searchSilkBagAdapter = searchSilkBagAdapter;

        this.mDatas = datas;
    }

    //更新课程数据
    public void updateSearchCourse(List<OceanCourse> courseLists){
        // Only the course child adapter is refreshed here; the outer section list and its row
        // count stay unchanged.
        if (null != searchCourseAdapter){
            searchCourseAdapter.setBaseDataList(courseLists);
        }
    }

    //更新数据
    public void updateData(List<BaseData> baseDatas ){
        // An empty list is ignored, so the previously shown sections stay visible. The list must
        // be non-null because its size is read before any check.
        if (baseDatas.size () > 0){
            this.mDatas = baseDatas;
            notifyDataSetChanged();
        }
    }

    //更新儿歌数据
    public void updateSearchNurseryRhymes(List<OceanSong> songs){
        if (null != mRecyclerViewSearchNurseryRhymesAdapter){
            mRecyclerViewSearchNurseryRhymesAdapter.setBaseDataList(songs);
        }
    }

    //更新故事数据
    public void updateSearchStory(List<OceanSong> songs){
        if (null != recyclerViewSearchStoryAdapter){
            recyclerViewSearchStoryAdapter.setBaseDataList(songs);
        }
    }

    //更新锦囊数据
    public void updateSearchSilkBag(List<OceanMaterialParent> oceanMaterialParents){
        if (null != searchSilkBagAdapter){
            searchSilkBagAdapter.setBaseDataList(oceanMaterialParents);
        }
    }

    /**
     * These values must match what BaseData.getType() returns for each section; any other value
     * falls through onCreateViewHolder's switch and produces a null holder.
     */
    public static final int TYPE_VIEW_COURSE = 1;   //课程的Item绑定
    public static final int TYPE_VIEW_NURSERY_RHYMES = 2;    //儿歌的Item绑定
    public static final int TYPE_VIEW_STORY = 3;   //故事的Item绑定
    public static final int TYPE_VIEW_ARTICLE = 4;   //文章的Item绑定

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,int type) {
        RecyclerView.ViewHolder viewHolder = null;

        // All four cases inflate the same section layout; only the holder class differs, and
        // onBindViewHolder tells sections apart by that class to pick the title, child adapter and
        // page index.
        switch (type){
            case TYPE_VIEW_COURSE:                   //课程数据
                View contentView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_all_course_result, parent, false);
                viewHolder = new SearchCourseViewHolder(contentView);
                break;

            case TYPE_VIEW_NURSERY_RHYMES:                   //儿歌数据
                View nurseryRhymesView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_all_course_result, parent, false);
                viewHolder = new SerachNurseryRhymesViewHolder(nurseryRhymesView);
                break;

            case TYPE_VIEW_STORY:                   //故事数据
                View searchStoryView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_all_course_result, parent, false);
                viewHolder = new SearchStoryViewHolder(searchStoryView);
                break;
            case TYPE_VIEW_ARTICLE:                   //文章数据
                View searchArticleView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_all_course_result, parent, false);
                viewHolder = new SearchSilkBagViewHolder(searchArticleView);
                break;
        }
        return viewHolder;
    }
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Log.e("onBindViewHolder:",""+mDatas.size());
        if (holder instanceof SearchCourseViewHolder){
            SearchCourseViewHolder mSearchCourseViewHolder = (SearchCourseViewHolder) holder;

            // The title is set on every bind because holders are recycled across positions.
            mSearchCourseViewHolder.title.setText("课程");
            mSearchCourseLinearLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
            mSearchCourseViewHolder.rv_list.setLayoutManager(mSearchCourseLinearLayoutManager);
            // The same child adapter instance is attached each time this section binds, so its
            // data comes from updateSearchCourse rather than from mDatas.
            mSearchCourseViewHolder.rv_list.setAdapter(searchCourseAdapter);

            // A new listener replaces the old one on each bind, so a recycled holder never keeps a
            // previous section's page index.
            mSearchCourseViewHolder.more_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The click only works when the adapter was built with a SearchResultActivity
                    // context; with any other context it does nothing. Index 1 selects the course
                    // page.
                    if (mContext instanceof SearchResultActivity){
                        ((SearchResultActivity) mContext).setCurrentItem(1);
                    }
                }
            });

        }else if (holder instanceof SerachNurseryRhymesViewHolder){
            SerachNurseryRhymesViewHolder mSearchNurseryRhymesViewHolder = (SerachNurseryRhymesViewHolder) holder;

            mSearchNurseryRhymesViewHolder.title.setText("儿歌");
            mSearchNurseryRhymesLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
            mSearchNurseryRhymesViewHolder.rv_list.setLayoutManager(mSearchNurseryRhymesLayoutManager);
            mSearchNurseryRhymesViewHolder.rv_list.setAdapter(mRecyclerViewSearchNurseryRhymesAdapter);

            mSearchNurseryRhymesViewHolder.more_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Index 2 selects the nursery rhyme page.
                    if (mContext instanceof SearchResultActivity){
                        ((SearchResultActivity) mContext).setCurrentItem(2);
                    }
                }
            });

        }else if (holder instanceof SearchStoryViewHolder){
            SearchStoryViewHolder mSearchStoryViewHolder = (SearchStoryViewHolder) holder;

            mSearchStoryViewHolder.title.setText("故事");
            mSearchStoryLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
            mSearchStoryViewHolder.rv_list.setLayoutManager(mSearchStoryLayoutManager);
            mSearchStoryViewHolder.rv_list.setAdapter(recyclerViewSearchStoryAdapter);

            mSearchStoryViewHolder.more_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Index 3 selects the story page.
                    if (mContext instanceof SearchResultActivity){
                        ((SearchResultActivity) mContext).setCurrentItem(3);
                    }
                }
            });

        }else if (holder instanceof SearchSilkBagViewHolder){
            SearchSilkBagViewHolder mSearchSilkBagViewHolder = (SearchSilkBagViewHolder) holder;

            // The article section is bound to the article child adapter and, when tapped, opens
            // page index 4.
            mSearchSilkBagViewHolder.title.setText("文章");
            mSearchSilkLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
            mSearchSilkBagViewHolder.rv_list.setLayoutManager(mSearchSilkLayoutManager);
            mSearchSilkBagViewHolder.rv_list.setAdapter(searchSilkBagAdapter);

            mSearchSilkBagViewHolder.more_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mContext instanceof SearchResultActivity){
                        ((SearchResultActivity) mContext).setCurrentItem(4);
                    }
                }
            });
        }
    }
    @Override
    public int getItemCount() {
        // A null or empty section list yields zero rows, so getItemViewType and onBindViewHolder
        // are never called with it.
        return  null != mDatas && mDatas.size() !=0 ? mDatas.size():0;
    }

    @Override
    public int getItemViewType(int position) {
        // Reads the section type for the position, which is below getItemCount and therefore valid
        // for mDatas.
        return mDatas.get(position).getType();
    }

    /**
     * 文章
     */
    private class SearchSilkBagViewHolder extends RecyclerView.ViewHolder{
        private RecyclerView  rv_list;
        private TextView title;
        private LinearLayout more_layout;
        public SearchSilkBagViewHolder(View view) {
            super(view);
            this.rv_list = view.findViewById(R.id.recycle_view);
            this.title = view.findViewById(R.id.title);
            this.more_layout = view.findViewById(R.id.more_layout);
        }
    }

    /**
     * 故事
     */
    private class SearchStoryViewHolder extends RecyclerView.ViewHolder{
        private RecyclerView  rv_list;
        private TextView title;
        private LinearLayout more_layout;
        public SearchStoryViewHolder(View view) {
            super(view);
            this.rv_list = view.findViewById(R.id.recycle_view);
            this.title = view.findViewById(R.id.title);
            this.more_layout = view.findViewById(R.id.more_layout);
        }
    }

    /**
     * 儿歌
     */
    private class SerachNurseryRhymesViewHolder extends RecyclerView.ViewHolder{
        private RecyclerView  rv_list;
        private TextView title;
        private LinearLayout more_layout;
        public SerachNurseryRhymesViewHolder(View view) {
            super(view);
            this.rv_list = view.findViewById(R.id.recycle_view);
            this.title = view.findViewById(R.id.title);
            this.more_layout = view.findViewById(R.id.more_layout);
        }
    }

    /**
     * 课程
     */
    private class SearchCourseViewHolder extends RecyclerView.ViewHolder{
        private RecyclerView  rv_list;
        private TextView title;
        private LinearLayout more_layout;
        public SearchCourseViewHolder(View view) {
            super(view);
            this.rv_list = view.findViewById(R.id.recycle_view);
            this.title = view.findViewById(R.id.title);
            this.more_layout = view.findViewById(R.id.more_layout);
        }
    }
}
