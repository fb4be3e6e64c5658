/*
 * Lists the audio items of one weekly-listen entry and tracks which row is playing. playIndex
 * marks the playing row, with -1 for none, and each AudioSubSet's pause flag chooses that row's
 * play or pause icon. The hosting screen sets both through setPlayPostion. Tapping a row's play
 * area either toggles the current row through ListenEveryPlayActivity.resumeOrPause, or moves
 * playIndex and calls showCover for the new row. Tapping the comment area opens the comments
 * screen by route with the item's material id and mParentCommentId.
 */
package com.valvovel.oceandaddy.listeneveryweek.view.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.valvovel.oceandaddy.R;
import com.valvovel.oceandaddy.listeneveryweek.ListenEveryPlayActivity;
import com.valvovel.oceandaddy.player.domain.AudioSubSet;
import com.valvovel.oceandaddy.widget.OnMultiClickListener;

import java.util.ArrayList;
import java.util.List;

public class ListenEveryPlayAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static String TAG = "ListenEveryPlayAdapter";
    public static final int TYPE_DATA = 0;
    /**
     * The constructor and setBaseDataList store the caller's list itself, not a copy, so
     * setPlayPostion changes the pause flags on the caller's items.
     */
    private List<AudioSubSet> audioSubSetList = new ArrayList<>();
    private Context context;
    /**
     * Stays 0 until setmParentCommentId is called, and is read only when a comment area is tapped.
     */
    private int mParentCommentId;
    /**
     * -1 matches no position, so every row draws as idle until a row is tapped or setPlayPostion
     * is called.
     */
    private int playIndex = -1;

    public ListenEveryPlayAdapter(Context context, List<AudioSubSet> audioSubSetList) {
        this.context = context;
        this.audioSubSetList = audioSubSetList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // getItemViewType returns TYPE_DATA for every position, so the inflating branch is the one
        // taken.
        switch (viewType) {
            case TYPE_DATA:
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_listen_every_play, parent, false);
                return new ViewHolder(view);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof ViewHolder) {
            final ViewHolder viewHolder = (ViewHolder) holder;
            final AudioSubSet audioSubSet = audioSubSetList.get(position);
            // A null entry is skipped, so a recycled holder keeps the text and listeners from its
            // previous binding.
            if (audioSubSet == null)
                return;

            viewHolder.play_name.setText("" + audioSubSet.getTitle());//音频名称
            // The length is split into minutes and seconds with zero-padded seconds: for example
            // 125 gives 2 and 5, shown as "2:05", and 600 gives 10 and 0, shown as "10:00".
            int minutes = audioSubSet.getLengthTime() / 60;
            int seconds = audioSubSet.getLengthTime() - minutes * 60;
            if (seconds < 10) {//播放时长
                viewHolder.play_time.setText(minutes + ":0" + seconds);
            } else {
                viewHolder.play_time.setText(minutes + ":" + seconds);
            }
            viewHolder.play_num.setText("" + audioSubSet.getPlayNum());//播放次数
            viewHolder.comments_number.setText("" + audioSubSet.getCommentNum());//评论数量
            viewHolder.comments_layout.setOnClickListener(new OnMultiClickListener() {
                @Override
                public void onMultiClick(View v) {
                    ARouter.getInstance().build("/radioStation/AllCommentsActivity")
                            .withInt("isShowDialog", 0)
                            .withInt("mCommentId", audioSubSet.getMaterialId())
                            .withString("avater", "" + audioSubSet.getCoverPicUrl())
                            .withString("nickName", "" + audioSubSet.getTitle())
                            .withInt("mParentCommentId", mParentCommentId)
                            .navigation();
                }
            });

            // The playing row is highlighted in the theme color and shows listen_every_play while
            // paused and listen_every_pause while playing; every other row shows
            // listen_every_play.
            if (playIndex == position) {//设置播放状态
                viewHolder.play_name.setTextColor(context.getResources().getColor(R.color.default_theme_color));
                if (audioSubSet.isPause()) {
                    viewHolder.listen_every_play.setBackgroundResource(R.mipmap.listen_every_play);
                } else {
                    viewHolder.listen_every_play.setBackgroundResource(R.mipmap.listen_every_pause);
                }
            } else {
                viewHolder.play_name.setTextColor(context.getResources().getColor(R.color.find_search_text));
                viewHolder.listen_every_play.setBackgroundResource(R.mipmap.listen_every_play);
            }

            viewHolder.radio_station_play.setOnClickListener(new OnMultiClickListener() {
                @Override
                public void onMultiClick(View v) {
                    // A tap on the row that is already playing toggles it; a tap on any other row
                    // makes that row the playing one.
                    if (playIndex == position) {
                        if (context instanceof ListenEveryPlayActivity) {
                            // The activity's result becomes the row's pause flag, and the row is
                            // redrawn so its icon follows.
                            boolean pause = ((ListenEveryPlayActivity) context).resumeOrPause();
                            audioSubSet.setPause(pause);
                            audioSubSetList.set(position, audioSubSet);
                            notifyItemChanged(position);//刷新需要处理的一项数据
                        }
                    } else {
                        // Both the old row and the new row are redrawn. The new row's pause flag
                        // is not changed here, so its icon follows whatever flag it already had
                        // until setPlayPostion or a later tap sets it.
                        int lastPlayIndex = playIndex;
                        playIndex = position;
                        notifyItemChanged(lastPlayIndex);
                        notifyItemChanged(playIndex);
                        if (context instanceof ListenEveryPlayActivity) {
                            ((ListenEveryPlayActivity) context).showCover(playIndex);
                            notifyItemChanged(playIndex);
                        }
                    }
                }
            });

        }
    }

    /**
     * Replaces the list reference and redraws every row; playIndex is kept, so it then refers to
     * the same position in the new list.
     */
    public void setBaseDataList(List<AudioSubSet> audioSubSetList) {
        this.audioSubSetList = audioSubSetList;
        notifyDataSetChanged();
    }

    public void setmParentCommentId(int mParentCommentId) {
        this.mParentCommentId = mParentCommentId;
    }

    /**
     * Marks the given row as playing (pause false) and every other row as paused. For example,
     * with three rows, setPlayPostion(1) leaves the flags true, false, true, and an index outside
     * the list, such as -1, pauses every row.
     */
    public void setPlayPostion(int playIndex) {
        this.playIndex = playIndex;
        for (int i = 0; i < audioSubSetList.size(); i++) {
            AudioSubSet audioSubSet = audioSubSetList.get(i);
            if (i == playIndex) {
                audioSubSet.setPause(false);
            } else {
                audioSubSet.setPause(true);
            }
            audioSubSetList.set(i, audioSubSet);
        }

        notifyDataSetChanged();
    }

    /**
     * Same as setPlayPostion(int), except the chosen row takes isPause, so the row can be selected
     * and shown as paused at once.
     */
    public void setPlayPostion(int playIndex, boolean isPause) {
        this.playIndex = playIndex;
        for (int i = 0; i < audioSubSetList.size(); i++) {
            AudioSubSet audioSubSet = audioSubSetList.get(i);
            if (i == playIndex) {
                audioSubSet.setPause(isPause);
            } else {
                audioSubSet.setPause(true);
            }
            audioSubSetList.set(i, audioSubSet);
        }

        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return audioSubSetList.size();
    }

    @Override
    public int getItemViewType(int position) {
        return TYPE_DATA;
    }

    /**
     * radio_station_play is the tap target for play and pause, and listen_every_play is the icon
     * inside it whose background shows the state.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView play_name, play_time, play_num, comments_number;//音频名称，时长，播放次数，评论数量
        private ImageView listen_every_play;//暂停
        private LinearLayout comments_layout, radio_station_play;

        public ViewHolder(View view) {
            super(view);
            play_name = view.findViewById(R.id.play_name);//音频名称
            play_time = view.findViewById(R.id.play_time);//时长
            play_num = view.findViewById(R.id.play_num);//播放次数
            comments_number = view.findViewById(R.id.comments_number);//评论数量
            comments_layout = view.findViewById(R.id.comments_layout);//评论布局
            radio_station_play = view.findViewById(R.id.radio_station_play);
            listen_every_play = view.findViewById(R.id.listen_every_play);//是否播放暂停

        }
    }

}
