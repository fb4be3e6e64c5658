/*
 * Backs an outer RecyclerView in which each row is one theme group. A row shows the theme name, a
 * nested two-column vertical staggered grid of that theme's albums drawn by
 * RecyclerViewStoryAlbumItemAdapter, and a more button that opens StoryAlbumListActivity for the
 * theme through ARouter. Every position reports TYPE_DATA. The list passed to the constructor or
 * to setBaseDataList is kept by reference and read on each bind.
 */
package com.valvovel.oceandaddy.story.view.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.valvovel.oceandaddy.R;
import com.valvovel.oceandaddy.api.model.SongAlbumGroupByThemeVo;
import com.valvovel.oceandaddy.player.manager.PlayListManager;
import com.valvovel.oceandaddy.player.service.MusicPlayerService;
import com.valvovel.oceandaddy.widget.OnMultiClickListener;

import java.util.List;

/**
 * 讲故事——首页故事专辑父列表适配
 */
public class RecyclerViewStoryAlbumAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public static String TAG = "RecyclerViewFreeStoryAlbumAdapter";
    /**
     * Holds only the inner adapter of the most recently bound row; each bind overwrites it.
     */
    private RecyclerViewStoryAlbumItemAdapter recyclerViewStoryAlbumItemAdapter;
    protected PlayListManager playListManager;
    private Context context;
    private List<SongAlbumGroupByThemeVo> baseDataList;
    public static final int TYPE_DATA = 0;


    public RecyclerViewStoryAlbumAdapter(Context context, List<SongAlbumGroupByThemeVo> baseDataList) {
        this.context = context;
        this.baseDataList = baseDataList;

        playListManager = MusicPlayerService.getPlayListManager(context.getApplicationContext());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        switch (viewType) {

            case TYPE_DATA:
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_story_album, parent, false);
                return new ViewHolder(view);

            default:
                break;
        }
        return null;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {

        if (holder instanceof ViewHolder) {
            final ViewHolder itemHolder = (ViewHolder) holder;
            final SongAlbumGroupByThemeVo songAlbumGroupByThemeVo = baseDataList.get(position);
            itemHolder.name.setText(""+songAlbumGroupByThemeVo.getThemeName());
            // A new layout manager and inner adapter are built on every bind. A recycled holder
            // may have shown another theme, and reusing its grid would keep that theme's albums.
            StaggeredGridLayoutManager staggeredGridLayoutManager1 = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
            recyclerViewStoryAlbumItemAdapter = new RecyclerViewStoryAlbumItemAdapter(context, songAlbumGroupByThemeVo.getSongAlbumList());
            itemHolder.recycle_view.setLayoutManager(staggeredGridLayoutManager1);
            itemHolder.recycle_view.setAdapter(recyclerViewStoryAlbumItemAdapter);

            //查看更多
            itemHolder.story_album_more.setOnClickListener(new OnMultiClickListener() {
                @Override
                public void onMultiClick(View v) {
                    // The listener captures this bind's group, so a rebind replaces it and the
                    // click opens the theme the row currently shows. themeId and themeName are the
                    // extras passed.
                    ARouter.getInstance().build("/story/StoryAlbumListActivity")
                            .withInt("themeId",songAlbumGroupByThemeVo.getThemeId())
                            .withString("themeName",songAlbumGroupByThemeVo.getThemeName())
                            .navigation();
                }
            });

            //查看更多按钮
            if (songAlbumGroupByThemeVo.getTotalNum() > 4) {
                // The more button appears only when the theme's total exceeds four: getTotalNum 5
                // shows it, 4 hides it. Both branches set visibility because a reused holder keeps
                // the previous state.
                itemHolder.story_album_more.setVisibility(View.VISIBLE);
            }else {
                itemHolder.story_album_more.setVisibility(View.GONE);
            }

        }
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView name;
        private RelativeLayout story_album_more;
        private RecyclerView recycle_view;

        public ViewHolder(View view) {
            super(view);
            recycle_view = (RecyclerView) view.findViewById(R.id.recycle_view);
            name = (TextView) view.findViewById(R.id.name);
            story_album_more = (RelativeLayout) view.findViewById(R.id.story_album_more);
        }
    }


    /**
     * Swaps the list reference and redraws every row without diffing.
     */
    public void setBaseDataList(List<SongAlbumGroupByThemeVo> baseDataList) {
        this.baseDataList = baseDataList;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // The list must be non-null, because the count is read from it directly.
        return baseDataList.size();
    }

    @Override
    public int getItemViewType(int position) {
        return TYPE_DATA;
    }
}
