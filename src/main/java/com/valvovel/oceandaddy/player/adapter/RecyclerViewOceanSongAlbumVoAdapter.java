/*
 * Shows one card per OceanSongAlbumVo with its cover, name, note and song count. Margins are set
 * per position so that alternating cards pad opposite sides and the first two sit nearer the top.
 * Tapping a cover, at most once per second, hands the album and its song type to the album
 * listener held by the PlayListManager obtained from MusicPlayerService. If the context is a
 * NurseryRhymesPlayerActivity, that activity is finished first. setBaseDataList replaces the list
 * and redraws every card.
 */
package com.valvovel.oceandaddy.player.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.valvovel.oceandaddy.player.R;
import com.valvovel.oceandaddy.player.activity.NurseryRhymesPlayerActivity;
import com.valvovel.oceandaddy.player.domain.OceanSongAlbumVo;
import com.valvovel.oceandaddy.player.listener.OnAlbumCourseListener;
import com.valvovel.oceandaddy.player.manager.PlayListManager;
import com.valvovel.oceandaddy.player.service.MusicPlayerService;
import com.valvovel.oceandaddy.player.util.BitmapCompressHelperTemp;

import java.util.List;

public class RecyclerViewOceanSongAlbumVoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static String TAG = "RecyclerViewOceanSongAlbumVoAdapter";
    /**
     * This is the only view type. getItemViewType always returns it, so onCreateViewHolder always
     * inflates the album item layout.
     */
    public static final int TYPE_DATA = 0;
    private Context context;
    private List<OceanSongAlbumVo> baseDataList;
    protected PlayListManager playListManager;

    /**
     * Holds the time of the last accepted cover tap. It is shared by all rows, so the one-second
     * guard applies across the whole list, not per card.
     */
    private long mLastClickTime = 0;

    public RecyclerViewOceanSongAlbumVoAdapter(Context context, List<OceanSongAlbumVo> baseDataList) {
        this.context = context;
        this.baseDataList = baseDataList;
        // The manager is looked up once here. Each tap later reads whatever album listener it
        // holds at that moment.
        playListManager = MusicPlayerService.getPlayListManager(context.getApplicationContext());
    }

    @Override
    public int getItemViewType(int position) {
        return TYPE_DATA;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case TYPE_DATA:
                View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_ocean_song_album, parent, false);
                return new ViewHolder(v);
            default:
                return null;
        }

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        if (viewHolder instanceof ViewHolder) {
            ViewHolder holder = (ViewHolder) viewHolder;
            final OceanSongAlbumVo oceanSongAlbumVo = baseDataList.get(position);
            BitmapCompressHelperTemp.picturesImageView(context, oceanSongAlbumVo.getPic(), holder.avatar, 10);

            // New LayoutParams are built on every bind, so a recycled view never keeps margins set
            // for an earlier position.
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            // When position+1 is even (an odd position), the card gets a 10dp left margin. For
            // example, position 1 gets left 10dp and right 0, while position 0 gets left 0 and
            // right 10dp.
            if ((position + 1) % 2 == 0) {
                layoutParams.leftMargin = BitmapCompressHelperTemp.dp2px(context, 10);
                layoutParams.rightMargin = BitmapCompressHelperTemp.dp2px(context, 0);
            } else {
                layoutParams.leftMargin = BitmapCompressHelperTemp.dp2px(context, 0);
                layoutParams.rightMargin = BitmapCompressHelperTemp.dp2px(context, 10);
            }
            // Positions 0 and 1 get a 3dp top margin, and every later card gets 25dp.
            if (position == 0 || position == 1) {
                layoutParams.topMargin = BitmapCompressHelperTemp.dp2px(context, 3);
            } else {
                layoutParams.topMargin = BitmapCompressHelperTemp.dp2px(context, 25);
            }
            holder.nursery_rhymes.setLayoutParams(layoutParams);

            holder.album_name.setText("" + oceanSongAlbumVo.getName());
            holder.description.setText("" + oceanSongAlbumVo.getNote());

            // Counts of 1000 or more are shortened to thousands with one truncated decimal. For
            // example, 2350 gives seriesA 2 and seriesB 350/100 truncated to 3, shown as "2.3k";
            // 999 is shown in full.
            if (oceanSongAlbumVo.getSongNum() >= 1000) {
                int seriesA = oceanSongAlbumVo.getSongNum() / 1000;
                int seriesB = (int) ((oceanSongAlbumVo.getSongNum() - seriesA * 1000) * 1.0 / 100);
                holder.episode.setText(seriesA + "." + seriesB + "k");
            } else {
                holder.episode.setText("" + oceanSongAlbumVo.getSongNum());

            }


            holder.avatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap within 1000 ms of the last accepted tap is dropped, and the timestamp
                    // advances only when a tap is accepted.
                    long nowTime = System.currentTimeMillis();
                    if ((nowTime - mLastClickTime) > 1000) {
                        mLastClickTime = nowTime;
                    } else {
                        return;
                    }
                    // With no album listener registered, the tap does nothing and the activity is
                    // left open.
                    if (playListManager.getOnAlbumCourseListener() != null) {

                        // The activity is finished before onAlbum is called.
                        if (context instanceof NurseryRhymesPlayerActivity) {
                            ((NurseryRhymesPlayerActivity) context).finish();
                        }
                        OnAlbumCourseListener onAlbumCourseListener = playListManager.getOnAlbumCourseListener();
                        onAlbumCourseListener.onAlbum(oceanSongAlbumVo, oceanSongAlbumVo.getSongType());
                    }
                }
            });

        }
    }

    @Override
    public int getItemCount() {
        return baseDataList.size();
    }

    public void setBaseDataList(List<OceanSongAlbumVo> baseDataList) {
        this.baseDataList = baseDataList;
        notifyDataSetChanged();
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        private SimpleDraweeView avatar, play_mask;
        private RelativeLayout nursery_rhymes;
        private TextView album_name, description, episode;

        /**
         * Each view is looked up once per inflated row, so binding reuses these references.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            avatar = (SimpleDraweeView) itemView.findViewById(R.id.avatar);
            play_mask = (SimpleDraweeView) itemView.findViewById(R.id.play_mask);
            nursery_rhymes = (RelativeLayout) itemView.findViewById(R.id.nursery_rhymes);
            album_name = (TextView) itemView.findViewById(R.id.album_name);
            description = (TextView) itemView.findViewById(R.id.description);
            episode = (TextView) itemView.findViewById(R.id.episode);
        }
    }
}
