/*
 * Shows a list of song albums, one layout per row, with each album's picture, name, note and song
 * count, and opens the album screen through ARouter when the picture is tapped. Rows are placed by
 * position: even and odd positions get mirrored side margins, and the first two rows sit closer to
 * the top. The constructor looks up the play list manager from the music player service.
 * setBaseDataList swaps in a new list and redraws every row.
 */
package com.valvovel.oceandaddy.nurseryRhymes.view.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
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

public class RecyclerViewFreeNurseryRhymesAlbumAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static String TAG = "RecyclerViewFreeNurseryRhymesAlbumAdapter";

    private ArrayList<OceanSongAlbumVo> baseDataList;
    private Context context;
    protected PlayListManager playListManager;

    /*
     * 下面不同的布局类型 用常量进行
     * */
    public static final int TYPE_DATA = 0;

    /**
     * The list is kept by reference and read by getItemCount and onBindViewHolder, so it must not
     * be null.
     */
    public RecyclerViewFreeNurseryRhymesAlbumAdapter(Context context, ArrayList<OceanSongAlbumVo> baseDataList) {
        this.context = context;
        this.baseDataList = baseDataList;
        playListManager = MusicPlayerService.getPlayListManager(context.getApplicationContext());
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // getItemViewType always returns TYPE_DATA, so every row is built by this case.
        switch (viewType) {
            //一种 不同的布局可添加case
            case TYPE_DATA:
                //创建布局 holder
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_free_nursery_rhymes_album, parent, false);
                return new ViewHolder(view);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ViewHolder) {
            //转化holder
            ViewHolder viewHolder = (ViewHolder) holder;
            OceanSongAlbumVo oceanSongAlbumVo = baseDataList.get(position);
            GlideUtils.picturesImageView(context, oceanSongAlbumVo.getPic(), viewHolder.avatar, 10);

            // Fresh params are built on each bind because recycled rows move between positions and
            // must not keep margins from an earlier position.
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            // (position + 1) % 2 is 0 for odd positions: position 0 gets left 20dp and right 10dp,
            // and position 1 gets left 10dp and right 20dp, so side by side the pair mirrors its
            // margins.
            if ((position + 1) % 2 == 0) {
                layoutParams.leftMargin = Utils.dp2px(context, 10.0f);
                layoutParams.rightMargin = Utils.dp2px(context, 20.0f);
            } else {
                layoutParams.leftMargin = Utils.dp2px(context, 20.0f);
                layoutParams.rightMargin = Utils.dp2px(context, 10.0f);
            }
            // Positions 0 and 1 get a 3dp top margin and every later position gets 25dp, so only
            // the first two items sit near the top edge.
            if (position == 0 || position == 1) {
                layoutParams.topMargin = Utils.dp2px(context, 3.0f);
            } else {
                layoutParams.topMargin = Utils.dp2px(context, 25.0f);
            }
            viewHolder.nursery_rhymes.setLayoutParams(layoutParams);

            // Appending "" turns each value into a String before it reaches setText.
            viewHolder.album_name.setText(oceanSongAlbumVo.getName() + "");
            viewHolder.description.setText(oceanSongAlbumVo.getNote() + "");
            viewHolder.episode.setText(oceanSongAlbumVo.getSongNum() + "");

            viewHolder.avatar.setOnClickListener(new OnMultiClickListener() {
                @Override
                public void onMultiClick(View v) {
                    // The route gets albumType 1 and the tapped album's id, taken from the item
                    // captured at bind time.
                    ARouter.getInstance().build("/nurseryRhymes/NurseryRhymesActivity")
                            .withInt("albumType", 1)
                            .withInt("songAlbumId", oceanSongAlbumVo.getId())
                            .navigation();
                }
            });
        }

    }

    /**
     * Stores the caller's list itself, not a copy, and rebinds all rows at once.
     */
    public void setBaseDataList(ArrayList<OceanSongAlbumVo> baseDataList) {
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

    /**
     * Looks up the child views once per inflated row, so binding does not search the view tree
     * again.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private SimpleDraweeView avatar;
        private RelativeLayout nursery_rhymes;
        private TextView album_name;
        private TextView description;
        private TextView episode;

        public ViewHolder(@NonNull View view) {
            super(view);
            avatar = (SimpleDraweeView) view.findViewById(R.id.avatar);
            nursery_rhymes = (RelativeLayout) view.findViewById(R.id.nursery_rhymes);
            album_name = (TextView) view.findViewById(R.id.album_name);
            description = (TextView) view.findViewById(R.id.description);
            episode = (TextView) view.findViewById(R.id.episode);
        }
    }
}
