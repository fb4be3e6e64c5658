/*
 * Lists an album's songs, one row per song, with cover, title, play count, a lock icon and the
 * length as minutes:seconds. Tapping an unlocked row copies the current list into the shared play
 * list, plays the tapped song and opens the player screen. Tapping a locked row only shows a
 * toast. The caller owns the list and replaces it through setBaseDataList, which redraws every
 * row.
 */
package com.valvovel.oceandaddy.albumList.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.valvovel.oceandaddy.R;
import com.valvovel.oceandaddy.manager.LoginManager;
import com.valvovel.oceandaddy.player.domain.SongMaterial;
import com.valvovel.oceandaddy.player.manager.PlayListManager;
import com.valvovel.oceandaddy.player.service.MusicPlayerService;
import com.valvovel.oceandaddy.util.GlideUtils;
import com.valvovel.oceandaddy.util.ToastUtils;
import com.valvovel.oceandaddy.util.Utils;

import java.util.ArrayList;

public class AlbumListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static final int TYPE_DATA = 0;
    public static String TAG = "AlbumListAdapter";
    /**
     * Play list obtained from MusicPlayerService once, in the constructor.
     */
    protected PlayListManager playListManager;
    private Context context;
    //数据集合
    private ArrayList<SongMaterial> baseDataList;//数据集合

    public AlbumListAdapter(Context activity, ArrayList<SongMaterial> baseDataList) {
        this.context = activity;
        // Kept by reference and not copied, so the rows show the caller's own list.
        this.baseDataList = baseDataList;
        playListManager = MusicPlayerService.getPlayListManager(activity.getApplicationContext());
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        switch (viewType) {
            case TYPE_DATA:
                View typeOneView = LayoutInflater.from(parent.getContext()).
                        inflate(R.layout.item_free_album, parent, false);
                return new ViewHolder(typeOneView);
            default:
                // getItemViewType returns only TYPE_DATA, so this adapter's own items never reach
                // this branch.
                return null;
        }
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        if (holder instanceof ViewHolder) {
            ViewHolder oneHolder = (ViewHolder) holder;
            SongMaterial songMaterial = baseDataList.get(position);

            // A new listener is set on every bind because recycled rows are reused for other
            // positions. It acts on the song and position captured in this bind.
            oneHolder.nursery_rhymes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (songMaterial.getBrowseType() == 1) {
                        // The shallow clone gives the play list its own ArrayList, so later
                        // clearing or replacing of the adapter's list does not change what is
                        // queued.
                        ArrayList<SongMaterial> songMats = (ArrayList<SongMaterial>) baseDataList.clone();
                        playListManager.setPlayList(songMats);
                        playListManager.play(baseDataList.get(position));
                        // Stays empty when nobody is logged in; otherwise the user id is passed on
                        // to the player screen.
                        String musicId = "";
                        if (LoginManager.instance().getLoginResult() != null) {
                            musicId = LoginManager.instance().getLoginResult().getUserId();
                        }
                        Utils.startPlayActivity(context, musicId, playListManager);
                    } else {
                        ToastUtils.showLongToast("尚未解锁");
                    }
                }
            });
            // Same rule as the album header: 1 hides the lock and 2 shows it.
            if (songMaterial.getBrowseType() == 1) {
                oneHolder.song_unlock.setVisibility(View.GONE);
            } else if (songMaterial.getBrowseType() == 2) {
                oneHolder.song_unlock.setVisibility(View.VISIBLE);
            }
            GlideUtils.loadFrescoPic(songMaterial.getCoverPicUrl(), oneHolder.avatar);
            oneHolder.name.setText(songMaterial.getTitle() + "");
            oneHolder.play_num.setText(songMaterial.getPlayNum() + "");
            // lengthTime is split by 60 into minutes and a zero-padded remainder. For example, 125
            // gives 2 and 5, shown as "2:05".
            int min = songMaterial.getLengthTime() / 60;
            int sec = songMaterial.getLengthTime() - min * 60;
            oneHolder.play_time.setText(min + ":" + (sec < 10 ? "0" + sec : String.valueOf(sec)));
        }
    }

    public void setBaseDataList(ArrayList<SongMaterial> albums1) {
        baseDataList = albums1;
        // notifyDataSetChanged rebinds every row, because no per-item change is tracked.
        notifyDataSetChanged();
    }


    @Override
    public int getItemCount() {
        return baseDataList.size();
    }

    @Override
    public int getItemViewType(int position) {
        return TYPE_DATA;
    }


    //数据的ViewHolder
    public class ViewHolder extends RecyclerView.ViewHolder {
        private SimpleDraweeView avatar;
        private TextView name;
        private TextView play_num;
        private TextView play_time;
        private ImageView song_unlock;
        private RelativeLayout nursery_rhymes;

        /**
         * Each child view is looked up once here, so later binds reuse the references.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            avatar = (SimpleDraweeView) itemView.findViewById(R.id.avatar);
            name = (TextView) itemView.findViewById(R.id.name);
            play_num = (TextView) itemView.findViewById(R.id.play_num);
            play_time = (TextView) itemView.findViewById(R.id.play_time);
            song_unlock = (ImageView) itemView.findViewById(R.id.song_unlock);
            nursery_rhymes = (RelativeLayout) itemView.findViewById(R.id.nursery_rhymes);
        }
    }

}
