/*
 * Draws the albums of one theme as cards inside the staggered grid that
 * RecyclerViewStoryAlbumAdapter creates for each theme row. Each bind loads the cover through
 * GlideUtils, fills in name, note and song count, and derives the card margins from the position.
 * Side margins alternate by position, and the first two items sit closer to the top. Tapping the
 * cover opens the /nurseryRhymes/NurseryRhymesActivity route through ARouter with albumType 2 and
 * the album id.
 */
package com.valvovel.oceandaddy.story.view.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.facebook.drawee.view.SimpleDraweeView;
import com.valvovel.oceandaddy.R;
import com.valvovel.oceandaddy.api.model.OceanSongAlbumVo;
import com.valvovel.oceandaddy.player.manager.PlayListManager;
import com.valvovel.oceandaddy.player.service.MusicPlayerService;
import com.valvovel.oceandaddy.util.GlideUtils;
import com.valvovel.oceandaddy.util.Utils;
import com.valvovel.oceandaddy.widget.OnMultiClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 讲故事——故事专辑父list子项适配
 */
public class RecyclerViewStoryAlbumItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public static String TAG = "RecyclerViewStoryAlbumItemAdapter";
    protected PlayListManager playListManager;
    private Context context;
    private List<OceanSongAlbumVo> baseDataList;
    public static final int TYPE_DATA = 0;


    public RecyclerViewStoryAlbumItemAdapter(Context context, List<OceanSongAlbumVo> baseDataList) {
        this.context = context;
        this.baseDataList = baseDataList;

        playListManager = MusicPlayerService.getPlayListManager(context.getApplicationContext());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        switch (viewType) {

            case TYPE_DATA:
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_free_nursery_rhymes_album, parent, false);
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
            final OceanSongAlbumVo oceanSongAlbumVo = baseDataList.get(position);

            //专辑图片
            GlideUtils.picturesImageView(context, oceanSongAlbumVo.getPic(), itemHolder.avatar,10);
            // New WRAP_CONTENT params are built on every bind and replace the card's existing
            // ones, so the margins set below are the only margins nursery_rhymes keeps.
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            // The parity of position + 1 picks the sides. Position 0 (count 1, odd) gets left 20dp
            // and right 10dp; position 1 (count 2, even) gets left 10dp and right 20dp; position 2
            // returns to 20 and 10.
            if ((position + 1) % 2 == 0) {//是偶数
                layoutParams.leftMargin = Utils.dp2px(context,10);
                layoutParams.rightMargin = Utils.dp2px(context,20);
            } else {
                layoutParams.leftMargin = Utils.dp2px(context,20);
                layoutParams.rightMargin = Utils.dp2px(context,10);
            }
            // Only positions 0 and 1 get a 3dp top margin; position 2 and every later item get
            // 25dp.
            if (position == 0 || position == 1) {
                layoutParams.topMargin = Utils.dp2px(context,3);
            }else {
                layoutParams.topMargin = Utils.dp2px(context,25);
            }

            // The setters below prefix an empty string. A null name or note therefore shows as the
            // text null, and a numeric count is shown as text instead of being treated as a string
            // resource id by setText(int).
            itemHolder.nursery_rhymes.setLayoutParams(layoutParams);
            //专辑名称
            itemHolder.album_name.setText(""+oceanSongAlbumVo.getName());
            //专辑描述
            itemHolder.description.setText(""+oceanSongAlbumVo.getNote());
            //专辑集数
            itemHolder.episode.setText(""+oceanSongAlbumVo.getSongNum());

            // Only the cover image is clickable. The listener captures this bind's album, so
            // rebinding replaces it and the tap always opens the album currently shown.
            itemHolder.avatar.setOnClickListener(new OnMultiClickListener() {
                @Override
                public void onMultiClick(View v) {
                    // albumType is always 2 for albums opened from this list; only songAlbumId
                    // varies.
                    ARouter.getInstance().build("/nurseryRhymes/NurseryRhymesActivity")
                        .withInt("albumType", 2)
                        .withInt("songAlbumId", oceanSongAlbumVo.getId())
                        .navigation();
                }
            });

        }
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        private SimpleDraweeView avatar;
        private RelativeLayout nursery_rhymes;
        private TextView album_name;
        private TextView description;
        private TextView episode;

        public ViewHolder(View view) {
            super(view);
            avatar = (SimpleDraweeView) view.findViewById(R.id.avatar);
            nursery_rhymes = (RelativeLayout) view.findViewById(R.id.nursery_rhymes);
            album_name = (TextView) view.findViewById(R.id.album_name);
            description = (TextView) view.findViewById(R.id.description);
            episode = (TextView) view.findViewById(R.id.episode);
        }
    }

    /**
     * Unlike the constructor, this accepts only an ArrayList. It swaps the reference and redraws
     * every item.
     */
    public void setBaseDataList(ArrayList<OceanSongAlbumVo> baseDataList) {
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
