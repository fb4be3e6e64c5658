/*
 * Shows a list of AudioSubSet items as rows with title, play count, length, cover picture and a
 * selection icon, and lets the user toggle selection on rows that are not downloaded. The adapter
 * keeps the caller's list by reference and changes each item's select flag in place, so the owner
 * reads the user's choice back through getBaseDataList. Tapping a row flips its flag and rebinds
 * that row, while updateSelect sets flags in bulk and redraws every row.
 */
package com.valvovel.oceandaddy.widget;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.valvovel.oceandaddy.R;
import com.valvovel.oceandaddy.player.domain.AudioSubSet;
import com.valvovel.oceandaddy.util.GlideUtils;

import java.util.List;

public class CommentListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static String TAG = "CommentListAdapter";
    public static final int TYPE_DATA = 0;
    /**
     * Shared with the caller, not copied, so every read and write below goes to that same list. It
     * must not be null, because getItemCount calls size() on it.
     */
    private List<AudioSubSet> baseDataList;
    private Context context;

    public CommentListAdapter(Context context, List<AudioSubSet> baseDataList) {
        this.context = context;
        this.baseDataList = baseDataList;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // getItemViewType returns TYPE_DATA for every position, so the inflate branch is the one
        // taken; any other view type would get null.
        switch (viewType) {
            case TYPE_DATA:
                View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_dialog_list, viewGroup, false);
                return new ViewHolder(view);

        }
        return null;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        if (viewHolder instanceof ViewHolder) {
            final ViewHolder holder = (ViewHolder) viewHolder;
            final AudioSubSet audioSubSet = baseDataList.get(position);
            holder.play_name.setText(audioSubSet.getTitle() + "");
            holder.play_num.setText(audioSubSet.getPlayNum() + "");
            // Splits getLengthTime() into whole minutes and the remainder. For example, 125 gives
            // minute 2 and second 5, shown as "2:05".
            int minute = audioSubSet.getLengthTime() / 60;
            int second = audioSubSet.getLengthTime() - (minute * 60);
            holder.play_time.setText(minute + ":" + (second < 10 ? "0" : "") + second);
            // A getIsDown() of 2 shows the downloaded icon whatever the select flag is; every
            // other value shows the checked or unchecked icon from isSelect().
            if (audioSubSet.getIsDown() == 2) {
                holder.select.setBackgroundResource(R.mipmap.downloaded);
            } else {
                if (audioSubSet.isSelect()) {
                    holder.select.setBackgroundResource(R.mipmap.my_select_select);
                } else {
                    holder.select.setBackgroundResource(R.mipmap.my_select_unchecked);
                }

            }
            GlideUtils.loadFrescoPic(audioSubSet.getCoverPicUrl(),holder.avatar);
            holder.comments_list.setOnClickListener(new OnMultiClickListener() {
                @Override
                public void onMultiClick(View view) {

                    // Only items with getIsDown() of 0 toggle; a row with value 2, for example,
                    // keeps its flag and icon when tapped. notifyItemChanged rebinds the row so
                    // the new icon appears.
                    if (audioSubSet.getIsDown() == 0) {
                        boolean isSelect = audioSubSet.isSelect();
                        audioSubSet.setSelect(!isSelect);
                        baseDataList.set(position, audioSubSet);
                        notifyItemChanged(position);
                    }

                }
            });

        }
    }

    /**
     * Swaps in a new list reference and redraws every row; later selections change the items of
     * this new list.
     */
    public void setBaseDataList(List<AudioSubSet> baseDataList) {
        this.baseDataList = baseDataList;
        notifyDataSetChanged();
    }

    /**
     * Marks every item with getIsDown() of 0 selected; downloaded and in-progress items are left
     * as they are.
     */
    public void updateSelect() {
        for (int i = 0; i < baseDataList.size(); i++) {

            AudioSubSet audioSubSet = baseDataList.get(i);
            if (audioSubSet.getIsDown() == 0) {
                audioSubSet.setSelect(true);
            }
            baseDataList.set(i,audioSubSet);
        }
        notifyDataSetChanged();
    }

    /**
     * Returns the live list, so select flags set by taps and by updateSelect are visible to the
     * caller.
     */
    public List<AudioSubSet> getBaseDataList() {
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

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView play_num;
        private TextView play_time;
        private TextView play_name;
        private SimpleDraweeView avatar;
        private ImageView select;
        private RelativeLayout comments_list;

        public ViewHolder(View itemView) {
            super(itemView);

            play_num = itemView.findViewById(R.id.play_num);
            play_time = itemView.findViewById(R.id.play_time);
            play_name = itemView.findViewById(R.id.play_name);
            avatar = itemView.findViewById(R.id.avatar);
            select = itemView.findViewById(R.id.select);
            comments_list = itemView.findViewById(R.id.comments_list);


        }
    }


}
