/*
 * Shows a playlist of song items in a RecyclerView, with one header row at position 0 and each
 * list item one position later. The header shows the item count and a button that switches
 * select-for-delete mode on or off and tells the owning fragment. In that mode, tapping a row
 * flips the item's selection flag; otherwise the tap plays that item alone and opens the player
 * screen. Selection state is stored on the list items themselves, and getBaseDataList exposes it
 * to callers.
 */
package com.valvovel.oceandaddy.myBroadcaster.adapter;

import android.content.Context;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.valvovel.oceandaddy.R;
import com.valvovel.oceandaddy.api.model.OceanSongPlaylistVo;
import com.valvovel.oceandaddy.base.BaseFragment;
import com.valvovel.oceandaddy.manager.LoginManager;
import com.valvovel.oceandaddy.myBroadcaster.frgment.MyBroadcasterNurseryRhymesStoryFragment;
import com.valvovel.oceandaddy.player.domain.OceanSong;
import com.valvovel.oceandaddy.player.manager.PlayListManager;
import com.valvovel.oceandaddy.player.service.MusicPlayerService;
import com.valvovel.oceandaddy.util.GlideUtils;
import com.valvovel.oceandaddy.util.Utils;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class MyBroadcasterNurseryRhymesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static String TAG = "MyBroadcasterNurseryRhymesAdapter";
    public static final int TYPE_TITLE = 0;//标题
    public static final int TYPE_DATA = 1;
    private BaseFragment baseFragment;
    private Context context;
    /**
     * Holds the caller's list by reference and does not copy it, so changes made on either side
     * are seen by the other.
     */
    private List<OceanSongPlaylistVo> baseDataList=new LinkedList<>();
    /**
     * True while select-for-delete mode is on; the header button and setSelect both change it, and
     * onBindViewHolder reads it for every row.
     */
    boolean isSelectDelete=false;
    /**
     * Looked up once in the constructor and used by startPlay to replace the queue and start
     * playback.
     */
    protected PlayListManager playListManager;

    public MyBroadcasterNurseryRhymesAdapter(Context context,boolean isSelectDelete,BaseFragment baseFragment,List<OceanSongPlaylistVo> baseDataList) {
        this.context = context;
        this.baseDataList=baseDataList;
        this.isSelectDelete=isSelectDelete;
        this.baseFragment=baseFragment;
        playListManager = MusicPlayerService.getPlayListManager(context.getApplicationContext());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // viewType comes from getItemViewType: TYPE_TITLE for position 0 and TYPE_DATA for every
        // other position.
        switch (viewType) {
            case TYPE_TITLE:
                View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_curriculum_title, viewGroup, false);
                return new ViewTileHolder(view);
            case TYPE_DATA:
                View view1 = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_my_broadcaster, viewGroup, false);
                return new ViewHolder(view1);
        }
        return null;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof ViewTileHolder) {
            ViewTileHolder viewTileHolder = (ViewTileHolder) holder;
            viewTileHolder.play_all.setVisibility(View.VISIBLE);
            viewTileHolder.text_title.setText("播放列表");
            viewTileHolder.play_num.setVisibility(View.VISIBLE);
            // The count leaves out the header; with 5 songs this shows "(5)" while getItemCount
            // returns 6.
            viewTileHolder.play_num.setText("("+baseDataList.size()+")");
            viewTileHolder.my_down_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Flips the mode, lets the fragment update its own views, then redraws every
                    // row so the selection icons appear or disappear.
                    isSelectDelete=!isSelectDelete;
                    if(baseFragment instanceof  MyBroadcasterNurseryRhymesStoryFragment){
                        ((MyBroadcasterNurseryRhymesStoryFragment)baseFragment).setVisibility(isSelectDelete);
                    }
                    notifyDataSetChanged();
                }
            });
        } else if (holder instanceof ViewHolder) {
            // Takes off the header row, so adapter position 1 maps to list index 0.
            final int pos = position - 1;
            final ViewHolder viewHolder=(ViewHolder)holder;
            viewHolder.time_layout.setVisibility(View.GONE);
            final OceanSongPlaylistVo oceanSongPlaylistVo=baseDataList.get(pos);
            GlideUtils.loadFrescoPic(oceanSongPlaylistVo.getPic(),viewHolder.info_image);
            viewHolder.name.setText(""+oceanSongPlaylistVo.getName());
            // The stored progress is a fraction; it is scaled to a percent and truncated by the
            // cast, so 0.456 becomes 45.
            int  progress=(int)(oceanSongPlaylistVo.getProgress()*100.0);
            viewHolder.progress.setProgress(progress);
            viewHolder.rate_learning.setText("已学"+progress+"%");
            // The selection icon shows only in delete mode, and its image reflects the item's
            // current flag.
            if(isSelectDelete){
                viewHolder.iv_select.setVisibility(View.VISIBLE);
                if(oceanSongPlaylistVo.isSelect()){
                    viewHolder.iv_select.setBackgroundResource(R.mipmap.my_select_select);
                }else{
                    viewHolder.iv_select.setBackgroundResource(R.mipmap.my_select_unchecked);
                }
            }else{
                viewHolder.iv_select.setVisibility(View.GONE);
            }
            viewHolder.info_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(isSelectDelete){
                        boolean isSelect=oceanSongPlaylistVo.isSelect();
                        oceanSongPlaylistVo.setSelect(!isSelect);
                        // notifyItemChanged gets the adapter position, pos + 1, not the list
                        // index, because the header sits at 0.
                        baseDataList.set(pos,oceanSongPlaylistVo);
                        notifyItemChanged(position);
                    }else{
                        // Disabled to block repeated taps while playback starts; startPlay turns
                        // it back on after 1000 ms.
                        viewHolder.info_layout.setEnabled(false);
                        startPlay(viewHolder.info_layout,oceanSongPlaylistVo);
                    }

                }
            });
        }
    }
    public void setBaseDataList(List<OceanSongPlaylistVo> baseDataList) {
        // Replaces the list by reference and redraws every row, including the header count.
        this.baseDataList= baseDataList;
        notifyDataSetChanged();
    }
    public List<OceanSongPlaylistVo> getBaseDataList() {
        return baseDataList;
    }
    /**
     * Lets the fragment turn delete mode on or off from outside; every row is redrawn to match.
     */
    public void setSelect(boolean isSelectDelete){
        this.isSelectDelete=isSelectDelete;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Adds one for the header, so an empty list still shows the header with "(0)".
        return baseDataList.size() + 1;
    }

    public void startPlay(final RelativeLayout relativeLayout,OceanSongPlaylistVo vo){
        // A new one-item list replaces the current play list, so only the tapped item is queued
        // before play starts.
        List<OceanSong> list=new ArrayList<>();
        list.add(vo);
        playListManager.setPlayList(list);
        playListManager.play(vo);
        // Falls back to an empty user id when no login result is present.
        String userId= LoginManager.instance().getLoginResult()!=null?LoginManager.instance().getLoginResult().getUserId():"";
        Utils.startPlayActivity(context,userId,playListManager);
        // The Handler uses the current thread's looper, which is the main thread inside a click
        // handler, so the row is enabled again on the UI thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                relativeLayout.setEnabled(true);
            }
        },1000);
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
     * Holds the header row views inflated from item_curriculum_title.
     */
    public class ViewTileHolder extends RecyclerView.ViewHolder {
        private ImageView play_all;
        private TextView text_title;
        private TextView play_num;
        private ImageView my_down_delete;

        public ViewTileHolder(View itemView) {
            super(itemView);
            play_all = itemView.findViewById(R.id.play_all);
            text_title = itemView.findViewById(R.id.text_title);
            play_num = itemView.findViewById(R.id.play_num);
            my_down_delete=itemView.findViewById(R.id.my_down_delete);
        }

    }

    /**
     * Holds the views of one playlist row inflated from item_my_broadcaster; time_layout is hidden
     * on every bind.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private SimpleDraweeView info_image;
        private ImageView iv_select;
        private TextView name;
        private ProgressBar progress;
        private TextView rate_learning;
        private RelativeLayout time_layout;
        private TextView time_title;
        private RelativeLayout info_layout;

        public ViewHolder(View itemView) {
            super(itemView);
            info_image = itemView.findViewById(R.id.info_image);
            iv_select = itemView.findViewById(R.id.iv_select);
            name = itemView.findViewById(R.id.name);
            progress = itemView.findViewById(R.id.progress);
            rate_learning = itemView.findViewById(R.id.rate_learning);
            time_layout = itemView.findViewById(R.id.time_layout);
            time_title = itemView.findViewById(R.id.time_title);
            info_layout=itemView.findViewById(R.id.info_layout);
        }
    }

}
