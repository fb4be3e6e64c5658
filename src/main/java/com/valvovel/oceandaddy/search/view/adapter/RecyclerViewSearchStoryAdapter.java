/*
 * Draws search results as item_search_story rows, using one view type, from a list it shares with
 * the fragment that fills it. Each row's look and click action depend on formId. A value of 1 is
 * treated as an album and opens the album screen, while 2 is a single story that starts playing in
 * the shared PlayListManager. The name is highlighted with the search keyword, and setBaseDataList
 * swaps in a new list and redraws every row.
 */
package com.valvovel.oceandaddy.search.view.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.facebook.drawee.view.SimpleDraweeView;
import com.valvovel.oceandaddy.R;
import com.valvovel.oceandaddy.api.model.OceanMaterialParent;
import com.valvovel.oceandaddy.api.model.StoryAlbum;
import com.valvovel.oceandaddy.manager.LoginManager;
import com.valvovel.oceandaddy.player.domain.SongMaterial;
import com.valvovel.oceandaddy.player.manager.PlayListManager;
import com.valvovel.oceandaddy.player.service.MusicPlayerService;
import com.valvovel.oceandaddy.util.GlideUtils;
import com.valvovel.oceandaddy.util.SongMaterialUtils;
import com.valvovel.oceandaddy.util.TextUtil;
import com.valvovel.oceandaddy.util.Utils;

import java.util.ArrayList;
import java.util.List;

public class RecyclerViewSearchStoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public static String TAG = "RecyclerViewSearchStoryAdapter";
    public static final int TYPE_DATA = 0;

    private Context context;
    private String keywords;
    /**
     * The constructor stores the caller's list object itself, so the fragment's later additions to
     * it appear on the next redraw.
     */
    private List<OceanMaterialParent> songMaterials = new ArrayList<>();
    /**
     * Taken from the application context in the constructor and reused by every story row's click
     * to play.
     */
    protected PlayListManager playListManager;

    public RecyclerViewSearchStoryAdapter(Context context, String searchKey, List<OceanMaterialParent> dataList) {
        this.context = context;
        keywords = searchKey;
        this.songMaterials = dataList;
        playListManager = MusicPlayerService.getPlayListManager(context.getApplicationContext());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int type) {
        // Any type other than TYPE_DATA returns null, but getItemViewType only ever returns
        // TYPE_DATA.
        RecyclerView.ViewHolder itemView = null;
        switch (type) {
            case TYPE_DATA:
                View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_search_story, viewGroup, false);
                itemView = new ViewHolder(view);
                break;
            default:
                break;
        }
        return itemView;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        if (viewHolder instanceof ViewHolder) {
            ((ViewHolder) viewHolder).title.setVisibility(View.GONE);
            ViewHolder holder = (ViewHolder) viewHolder;
            OceanMaterialParent oceanMaterialParent = songMaterials.get(position);
            // A null entry leaves the row with whatever it showed before.
            if (oceanMaterialParent == null) return;
            // Albums hide the play time, the play count and both icons; the sub count written to
            // play_num is not seen, because that view is hidden too.
            if (oceanMaterialParent.getFormId().intValue() == 1) {
                holder.play_time.setVisibility(View.GONE);
                holder.play_num_icon.setVisibility(View.GONE);
                holder.play_time_icon.setBackgroundResource(R.mipmap.album_num);
                holder.play_num.setText(oceanMaterialParent.getSubNum() + "");
                holder.play_time_icon.setVisibility(View.GONE);
                holder.play_num.setVisibility(View.GONE);
            } else if (oceanMaterialParent.getFormId().intValue() == 2) {
                holder.play_time.setVisibility(View.VISIBLE);
                holder.play_num_icon.setVisibility(View.VISIBLE);
                holder.play_time_icon.setVisibility(View.VISIBLE);
                holder.play_num.setVisibility(View.VISIBLE);
                holder.play_time_icon.setBackgroundResource(R.mipmap.play_time);
            }
            GlideUtils.loadFrescoPic(oceanMaterialParent.getCoverPicUrl(), holder.avatar);
            if (oceanMaterialParent.getName() != null) {
                // Matches of the keyword in the name are coloured #3fbdfd; a null name leaves the
                // recycled row's old text.
                SpannableString spannableString = TextUtil.highlight(context, oceanMaterialParent.getName(), keywords, "#3fbdfd", 0, 0);
                holder.name.setText(spannableString);
            }
            // For every item play_num ends up holding the play count, which replaces the sub count
            // set for albums.
            holder.play_num.setText(oceanMaterialParent.getPlayBrowseNum() + "");
            int seconds = 0;
            int min = 0;
            if (oceanMaterialParent.getLengthTime() != null) {
                // Splits the length in seconds into minutes and seconds. For example, 125 becomes
                // 2 and 5, shown as "2:05" with the seconds zero-padded.
                min = oceanMaterialParent.getLengthTime() / 60;
                seconds = oceanMaterialParent.getLengthTime() - min * 60;
                holder.play_time.setText(min + ":" + (seconds < 10 ? "0" : "") + seconds);
            } else {
                // With no length the row shows "0:0", which is not padded like the formatted case.
                holder.play_time.setText("0:0");
            }

            // The action is chosen by formId when the click happens; any value other than 1 or 2
            // does nothing.
            holder.nursery_rhymes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (oceanMaterialParent == null) {
                        return;
                    } else if (oceanMaterialParent != null && oceanMaterialParent.getFormId().intValue() == 1) {
                        // album: open the album page
                        StoryAlbum album = new StoryAlbum();
                        album.setMaterialId(oceanMaterialParent.getId());
                        album.setCategoryId(oceanMaterialParent.getCategoryId());
                        album.setFormId(oceanMaterialParent.getFormId());
                        album.setAlbumName(oceanMaterialParent.getName());
                        album.setCoverPicUrl(oceanMaterialParent.getCoverPicUrl());
                        album.setBrowseType(oceanMaterialParent.getBrowseType());
                        album.setSubNum(oceanMaterialParent.getSubNum());
                        LoginManager.instance().setStoryAlbum(album);
                        ARouter.getInstance().build("/albumList/AlbumActivity").navigation();
                    } else if (oceanMaterialParent != null && oceanMaterialParent.getFormId().intValue() == 2) {
                        // single story: play it directly
                        SongMaterial songMaterial = SongMaterialUtils.copySongMaterial(oceanMaterialParent);
                        List<SongMaterial> songMaterialList = new ArrayList<>();
                        songMaterialList.add(songMaterial);
                        PlayListManager playListManager = RecyclerViewSearchStoryAdapter.this.playListManager;
                        playListManager.setPlayList(songMaterialList);
                        playListManager.play(songMaterial);
                        // With no login result the player is started with an empty user id.
                        String userId = "";
                        if (LoginManager.instance().getLoginResult() != null)
                            userId = LoginManager.instance().getLoginResult().getUserId();
                        Utils.startPlayActivity(context, userId, playListManager);
                    }
                }
            });
            ((ViewHolder) viewHolder).song_unlock.setVisibility(View.GONE);
        }
    }

    /**
     * Swaps the list reference and redraws all rows, so changes in size or order show without item
     * animations.
     */
    public void setBaseDataList(List<OceanMaterialParent> dataList) {
        this.songMaterials = dataList;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        return TYPE_DATA;
    }

    @Override
    public int getItemCount() {
        return songMaterials.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView title;
        private SimpleDraweeView avatar;
        private TextView name;
        private TextView play_num;
        private TextView play_time;
        private ImageView song_unlock;
        private LinearLayout nursery_rhymes;
        private ImageView play_num_icon;
        private ImageView play_time_icon;

        /**
         * Each view is looked up once per holder, so later binds reuse these references instead of
         * searching the layout again.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.title);
            avatar = itemView.findViewById(R.id.avatar);
            name = itemView.findViewById(R.id.name);
            play_num = itemView.findViewById(R.id.play_num);
            play_time = itemView.findViewById(R.id.play_time);
            song_unlock = itemView.findViewById(R.id.song_unlock);
            nursery_rhymes = itemView.findViewById(R.id.nursery_rhymes);
            play_num_icon = itemView.findViewById(R.id.play_num_icon);
            play_time_icon = itemView.findViewById(R.id.play_time_icon);
        }
    }
}
