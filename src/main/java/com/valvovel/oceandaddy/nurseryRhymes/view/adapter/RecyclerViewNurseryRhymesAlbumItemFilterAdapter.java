/*
 * Shows song categories as round text chips and tracks a single selected category by id.
 * onBindViewHolder colours the chip whose category id equals selectId with the theme colour and
 * white text, and gives every other chip a neutral background and text colour. Tapping a chip
 * stores its id in selectId and redraws all rows, so the highlight moves to the tapped chip. Other
 * code reads the choice through getSelectId or sets it through setSelectId, which also redraws.
 */
package com.valvovel.oceandaddy.nurseryRhymes.view.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.flyco.roundview.RoundTextView;
import com.valvovel.oceandaddy.R;
import com.valvovel.oceandaddy.api.model.OceanSongCategory;

import java.util.ArrayList;

public class RecyclerViewNurseryRhymesAlbumItemFilterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static String TAG = "RecyclerViewNurseryRhymesAlbumItemFilterAdapter";

    private ArrayList<OceanSongCategory> baseDataList;
    private Context context;

    /*
     * 下面不同的布局类型 用常量进行
     * */
    public static final int TYPE_DATA = 0;
    /**
     * Holds a category id, not a list position; if no category has this id, no chip is
     * highlighted.
     */
    private int selectId;

    public int getSelectId() {
        return selectId;
    }

    /**
     * Redraws every row because the chip that was highlighted before must also be repainted.
     */
    public void setSelectId(int selectId) {
        this.selectId = selectId;
        this.notifyDataSetChanged();
    }

    public RecyclerViewNurseryRhymesAlbumItemFilterAdapter(Context context, ArrayList<OceanSongCategory> baseDataList, int selectId) {
        this.context = context;
        this.baseDataList = baseDataList;
        this.selectId = selectId;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        switch (viewType) {
            //一种 不同的布局可添加case
            case TYPE_DATA:
                //创建布局 holder
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_nursery_rhymes_album_filter, parent, false);
                return new ViewHolder(view);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ViewHolder) {
            //转化holder
            ViewHolder viewHolder = (ViewHolder) holder;
            final OceanSongCategory oceanSongCategory = baseDataList.get(position);
            viewHolder.album_filter.setText(oceanSongCategory.getName() + "");
            // Matching is by id, so every category sharing the selected id is highlighted.
            if (selectId == oceanSongCategory.getId()) {
                viewHolder.album_filter.getDelegate().setBackgroundColor(context.getResources().getColor(R.color.default_theme_color));
                // The pressed colour is set equal to the background colour, so a tap does not
                // flash a second colour.
                viewHolder.album_filter.getDelegate().setBackgroundPressColor(context.getResources().getColor(R.color.default_theme_color));
                viewHolder.album_filter.setTextColor(context.getResources().getColor(R.color.white));
            } else {
                viewHolder.album_filter.getDelegate().setBackgroundColor(context.getResources().getColor(R.color.round_bg_color_2));
                viewHolder.album_filter.getDelegate().setBackgroundPressColor(context.getResources().getColor(R.color.round_bg_color_2));
                viewHolder.album_filter.setTextColor(context.getResources().getColor(R.color.find_search_text));
            }
            viewHolder.album_filter.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The click only changes adapter state; notifyDataSetChanged rebinds every
                    // chip so the old selection loses its highlight.
                    selectId = oceanSongCategory.getId();
                    notifyDataSetChanged();
                }
            });
        }

    }

    /**
     * Stores the caller's list by reference; selectId stays as it was, even if the new list no
     * longer holds that id.
     */
    public void setBaseDataList(ArrayList<OceanSongCategory> baseDataList) {
        this.baseDataList = baseDataList;
        this.notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return baseDataList.size();
    }

    @Override
    public int getItemViewType(int position) {
        return TYPE_DATA;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private RoundTextView album_filter;

        public ViewHolder(@NonNull View view) {
            super(view);
            album_filter = (RoundTextView) view.findViewById(R.id.album_filter);

        }
    }
}
