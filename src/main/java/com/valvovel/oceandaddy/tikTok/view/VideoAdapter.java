/*
 * Binds a list of ChildCareEnjoy items to GSYVideoPlayer rows, each playing the item's getAudioUrl
 * with the title, back, start and fullscreen buttons hidden. Each bind replaces the adapter's
 * single shared OrientationUtils with one tied to the newly bound player, releasing the previous
 * one's listener first. getOrientationUtils returns whichever was created last.
 */
package com.valvovel.oceandaddy.tikTok.view;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.valvovel.oceandaddy.R;
import com.valvovel.oceandaddy.api.model.ChildCareEnjoy;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class VideoAdapter extends RecyclerView.Adapter<VideoAdapter.ViewHolder> {
    OrientationUtils orientationUtils;
    /**
     * The initial empty list is replaced by the constructor argument, so rows are read straight
     * from the caller's list.
     */
    private List<ChildCareEnjoy> mDatas=new CopyOnWriteArrayList<ChildCareEnjoy>();
    private Context mContext;
    public VideoAdapter(Context ctx,List<ChildCareEnjoy> datas){
        mContext=ctx;
        mDatas=datas;
    }


    class ViewHolder extends RecyclerView.ViewHolder {
        StandardGSYVideoPlayer videoPlayer;

        public ViewHolder(View itemView) {
            super(itemView);
            videoPlayer = (StandardGSYVideoPlayer) itemView.findViewById(R.id.video_player);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_tiktok_layout,parent,false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        String url = mDatas.get(position).getAudioUrl();
        holder.videoPlayer.setUp(url, true, "");

        // A fresh center-cropped SimpleDraweeView becomes the thumbnail on every bind, and no
        // image is set on it here.
        SimpleDraweeView localvideo = new SimpleDraweeView(mContext);

        localvideo.setScaleType(ImageView.ScaleType.CENTER_CROP);

        holder.videoPlayer.setThumbImageView(localvideo);
        holder.videoPlayer.getTitleTextView().setVisibility(View.GONE);
        holder.videoPlayer.getBackButton().setVisibility(View.GONE);

        holder.videoPlayer.getStartButton().setVisibility(View.GONE);


        //设置旋转
        if (orientationUtils != null) {
            orientationUtils.releaseListener();
        }
        // The cast requires the adapter to be built with an Activity context; any other Context
        // type throws ClassCastException here.
        orientationUtils = new OrientationUtils((Activity) mContext, holder.videoPlayer);


        //隐藏全屏按键
        holder.videoPlayer.getFullscreenButton().setVisibility(View.GONE);


        //是否可以滑动调整
        holder.videoPlayer.setIsTouchWiget(true);

        //设置返回按键功能
        holder.videoPlayer.getBackButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    /**
     * Swaps the backing list without notifying RecyclerView, so the rows only change after the
     * caller triggers a notify call.
     */
    public void setmDatas(List<ChildCareEnjoy> mDatas) {
        this.mDatas = mDatas;
    }

    public OrientationUtils getOrientationUtils() {
        return orientationUtils;
    }
}
