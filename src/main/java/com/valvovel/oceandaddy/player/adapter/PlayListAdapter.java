/*
 * Renders rows of the play queue: duration as minutes and seconds, play count, cover image, and
 * the title, tinted when the row's song equals the current song. Taps on the remove icon are
 * forwarded with the row position to an optional listener. setCurrentSong only stores the song, so
 * the tint changes on rows bound after it is set.
 */
package com.valvovel.oceandaddy.player.adapter;

import android.content.Context;
import android.view.View;

import com.facebook.drawee.view.SimpleDraweeView;
import com.valvovel.oceandaddy.player.R;
import com.valvovel.oceandaddy.player.domain.OceanSong;
import com.valvovel.oceandaddy.player.util.LoadImageUtils;

public class PlayListAdapter extends BaseQuickRecyclerViewAdapter<OceanSong> {


    private OnRemoveClickListener onRemoveClickListener;

    public interface OnRemoveClickListener {
        void onRemoveClick(int position);
        void onRemoveClick();
    }

    private Context context;

    public void setOnRemoveClickListener(OnRemoveClickListener onRemoveClickListener) {
        this.onRemoveClickListener = onRemoveClickListener;
    }

    private OceanSong currentSong;

    public PlayListAdapter(Context context, int layoutResId) {
        super(context, layoutResId);
        this.context=context;
    }

    @Override
    protected void bindData(ViewHolder viewHolder, final int position, OceanSong song) {
        // The length is treated as seconds. For example, 125 gives min 2 and s 5, shown as "2:05",
        // because seconds under 10 get a leading zero.
        int min = song.getLengthTime() / (60);//计算分钟数
        int s = song.getLengthTime() - min * (60);//剩余的秒数
        viewHolder.setText(R.id.song_time, min + ":" + (s < 10 ? "0" : "") + s);
        viewHolder.setText(R.id.play_num, song.getPlayNum()+"");
        SimpleDraweeView iv_nursery_rhymes_avater = (SimpleDraweeView) viewHolder.getImageView(R.id.iv_nursery_rhymes_avater);
        LoadImageUtils.loadFrescoPic(song.getPic(), iv_nursery_rhymes_avater);
        // The comparison uses equals, so the highlight follows OceanSong's equality rather than
        // object identity, and a null currentSong highlights nothing.
        if (song.equals(currentSong)) {
            viewHolder.setTextColorRes(R.id.tv_title, R.color.main_color);
        } else {
            viewHolder.setTextColorRes(R.id.tv_title, R.color.text);
        }
        viewHolder.setText(R.id.tv_title, song.getName() + "");

        viewHolder.setOnClickListener(R.id.iv_remove, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is optional, and taps are ignored until one is set. The position
                // passed is the one captured when the row was bound.
                if (onRemoveClickListener != null) {
                    onRemoveClickListener.onRemoveClick(position);
                }
            }
        });
    }


    public void setCurrentSong(OceanSong currentSong) {
        this.currentSong = currentSong;
    }
}
