/*
 * Lists favourite songs under one title row, so adapter position 0 is the title and position n is
 * song n-1; getItemCount, getItemViewType and onBindViewHolder all keep that one-row offset. The
 * isSelect flag is shared by every row. The title's delete icon flips it, tells the hosting
 * fragment and rebinds all rows, and while it is on, a song tap flips that song's own select flag.
 * Otherwise a tap on an on-shelf song hands a copy of the list to the shared PlayListManager,
 * plays that song and opens the player screen.
 */
package com.valvovel.oceandaddy.myFavorite.view.adapter;

import android.content.Context;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.valvovel.oceandaddy.R;
import com.valvovel.oceandaddy.base.BaseFragment;
import com.valvovel.oceandaddy.manager.LoginManager;
import com.valvovel.oceandaddy.myFavorite.view.fragment.FavoriteNurseryRhymesFragment;
import com.valvovel.oceandaddy.player.domain.OceanSong;
import com.valvovel.oceandaddy.player.manager.PlayListManager;
import com.valvovel.oceandaddy.player.service.MusicPlayerService;
import com.valvovel.oceandaddy.player.util.ToastUtil;
import com.valvovel.oceandaddy.util.GlideUtils;
import com.valvovel.oceandaddy.util.Utils;

import java.util.LinkedList;
import java.util.List;

public class FavoriteNurseryRhymesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static String TAG = FavoriteNurseryRhymesAdapter.class.getSimpleName();
    /**
     * getItemViewType returns TYPE_TITLE only for position 0, so onCreateViewHolder's switch
     * always finds a match for the two types.
     */
    public static final int TYPE_TITLE = 0;
    public static final int TYPE_DATA = 1;

    private Context context;
    /**
     * Held by reference. The constructor and setBaseDataList replace it with the caller's list,
     * and row taps change the OceanSong objects inside it.
     */
    private List<OceanSong> baseDataList = new LinkedList<>();
    /**
     * True while song rows show a checkbox; a song tap then toggles that song's select flag
     * instead of playing it.
     */
    private boolean isSelect = false;
    private BaseFragment baseFragment;
    protected PlayListManager playListManager;

    public FavoriteNurseryRhymesAdapter(Context context, boolean isSelect, BaseFragment baseFragment, List<OceanSong> baseDataList) {
        this.context = context;
        this.isSelect = isSelect;
        this.baseFragment = baseFragment;
        this.baseDataList = baseDataList;
        playListManager = MusicPlayerService.getPlayListManager(context.getApplicationContext());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case TYPE_TITLE:
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_curriculum_title, parent, false);
                return new ViewTileHolder(view);
            case TYPE_DATA:
                View view2 = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_favorite_nursery_rhymes, parent, false);
                return new ViewHolder(view2);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ViewTileHolder) {
            ViewTileHolder viewTileHolder = (ViewTileHolder) holder;
            viewTileHolder.play_all.setVisibility(View.VISIBLE);
            viewTileHolder.text_title.setText("全部播放");
            viewTileHolder.play_num.setVisibility(View.VISIBLE);
            // The count covers songs only, not the title row: 4 songs show "(4)" while
            // getItemCount returns 5.
            viewTileHolder.play_num.setText("(" + baseDataList.size() + ")");

            viewTileHolder.my_down_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Toggles selection mode for the whole list; notifyDataSetChanged is needed
                    // because every song row must show or hide its checkbox.
                    isSelect = !isSelect;
                    if (baseFragment instanceof FavoriteNurseryRhymesFragment) {
                        ((FavoriteNurseryRhymesFragment) baseFragment).setVisibility(isSelect);
                    }
                    notifyDataSetChanged();
                }
            });
        } else if (holder instanceof ViewHolder) {
            // 第0项是标题，数据下标需减1
            int finalPosition = position - 1;
            // Captured as final so the click listener below acts on the song this row was bound
            // to.
            final OceanSong songStoryEnjoy = baseDataList.get(finalPosition);
            ViewHolder viewHolder = (ViewHolder) holder;

            GlideUtils.loadFrescoPic(songStoryEnjoy.getPic(), viewHolder.iv_nursery_rhymes_avater);
            viewHolder.nursery_rhymes_name.setText("" + songStoryEnjoy.getName());
            viewHolder.play_num.setText("" + songStoryEnjoy.getPlayNum());

            // Length is in seconds. For example, 125 gives minute 2 and second 5, shown as "2:05".
            int minute = songStoryEnjoy.getLengthTime() / 60;
            int second = songStoryEnjoy.getLengthTime() - minute * 60;
            viewHolder.play_time.setText(minute + ":" + (second < 10 ? "0" : "") + second);

            // The checkbox is shown only in selection mode. Its image below is set from the song's
            // own flag even while hidden, so it is right as soon as the mode turns on.
            if (isSelect) {
                viewHolder.iv_curriculum_select.setVisibility(View.VISIBLE);
            } else {
                viewHolder.iv_curriculum_select.setVisibility(View.GONE);
            }
            if (songStoryEnjoy.isSelect()) {
                viewHolder.iv_curriculum_select.setBackgroundResource(R.mipmap.my_select_select);
            } else {
                viewHolder.iv_curriculum_select.setBackgroundResource(R.mipmap.my_select_unchecked);
            }

            // Status 1 hides the off-shelf overlay and status 2 shows it; the click handler below
            // uses the same two values to allow or refuse playback.
            if (songStoryEnjoy.getShowStatus() == 1) {
                viewHolder.off_shelf_layout.setVisibility(View.GONE);
            } else if (songStoryEnjoy.getShowStatus() == 2) {
                viewHolder.off_shelf_layout.setVisibility(View.VISIBLE);
            }

            viewHolder.my_curriculum.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (isSelect) {
                        boolean select = songStoryEnjoy.isSelect();
                        songStoryEnjoy.setSelect(!select);
                        // The same object is stored back at its index, then only this row is
                        // rebound to swap the checkbox image.
                        baseDataList.set(finalPosition, songStoryEnjoy);
                        notifyItemChanged(position);
                    } else {
                        String userId = "";

                        Log.d("getStatus", songStoryEnjoy.getShowStatus() + " ID: " + songStoryEnjoy.getId());
                        if (songStoryEnjoy.getShowStatus() == 1) {
                            // The list is copied element by element, so the play list is a
                            // separate list holding the same OceanSong objects; adding or removing
                            // songs in the adapter's list afterwards does not change it.
                            List<OceanSong> listMusicList = new LinkedList<>();
                            for (int i =0; i < baseDataList.size();i++){
                                listMusicList.add(baseDataList.get(i));
                            }
                            playListManager.setPlayList(listMusicList);
                            playListManager.play(baseDataList.get(finalPosition));

                            // The row stays disabled for 1000 ms after the player screen is
                            // started, so a quick second tap on it is ignored.
                            viewHolder.my_curriculum.setEnabled(false);
                            // userId stays empty when no login result is present.
                            if (LoginManager.instance().getLoginResult() != null) userId = LoginManager.instance().getLoginResult().getUserId();
                            Utils.startPlayActivity(context, userId,playListManager);

                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    viewHolder.my_curriculum.setEnabled(true);
                                }
                            }, 1000);
                        } else if (songStoryEnjoy.getShowStatus() == 2) {
                            // Off-shelf songs (status 2) are not queued; the user only gets a
                            // toast.
                            ToastUtil.showLongToast(context, "已下架,无法播放");
                        }
                    }
                }
            });
        }
    }

    /**
     * Swaps in a new list by reference and rebinds all rows, the title count included.
     */
    public void setBaseDataList(List<OceanSong> baseDataList) {
        this.baseDataList = baseDataList;
        notifyDataSetChanged();
    }

    /**
     * Returns the live list, so a caller can read which songs have their select flag set after row
     * taps.
     */
    public List<OceanSong> getBaseDataList() {
        return baseDataList;
    }

    /**
     * Sets selection mode from outside without notifying the fragment, unlike the title's delete
     * icon.
     */
    public void setSelect(boolean select) {
        isSelect = select;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // One extra item for the title row; an empty list still yields 1, showing only the title.
        return baseDataList.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return TYPE_TITLE;
        } else {
            return TYPE_DATA;
        }
    }

    /**
     * Caches the views of one song row inflated from item_favorite_nursery_rhymes.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView iv_curriculum_select;
        private SimpleDraweeView iv_nursery_rhymes_avater;
        private TextView nursery_rhymes_name;
        private TextView play_time;
        private TextView play_num;
        private RelativeLayout my_curriculum;
        private LinearLayout off_shelf_layout;

        public ViewHolder(View view) {
            super(view);
            iv_nursery_rhymes_avater = view.findViewById(R.id.iv_nursery_rhymes_avater);
            nursery_rhymes_name = view.findViewById(R.id.nursery_rhymes_name);
            iv_curriculum_select = view.findViewById(R.id.iv_curriculum_select);
            my_curriculum = view.findViewById(R.id.my_curriculum);
            play_time = view.findViewById(R.id.play_time);
            play_num = view.findViewById(R.id.play_num);
            off_shelf_layout = view.findViewById(R.id.off_shelf_layout);
        }
    }

    /**
     * Caches the title row's views; play_num here is the title's count label, a different field
     * from the song row's play count.
     */
    public class ViewTileHolder extends RecyclerView.ViewHolder {
        private ImageView play_all;
        private TextView text_title;
        private TextView play_num;
        private ImageView my_down_delete;

        public ViewTileHolder(View view) {
            super(view);
            play_all = view.findViewById(R.id.play_all);
            text_title = view.findViewById(R.id.text_title);
            play_num = view.findViewById(R.id.play_num);
            my_down_delete = view.findViewById(R.id.my_down_delete);
        }
    }
}
