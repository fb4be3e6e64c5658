package com.valvovel.oceandaddy.videoPlayer.video;

import android.content.Context;
import android.util.AttributeSet;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;

/**
 * The course player view: the standard player plus the screen's cast ("miracast") option and the
 * position to resume from (the chapter's cached progress). The full-window player, made with the
 * (Context) constructor, takes both over.
 */
public class LandLayoutVideo extends StandardGSYVideoPlayer {
    private boolean showMiracast;
    private int seekRatio;

    public LandLayoutVideo(Context context) {
        super(context);
    }

    public LandLayoutVideo(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setShowMiracast(boolean showMiracast) {
        this.showMiracast = showMiracast;
    }

    public void setSeekRatio(int seekRatio) {
        this.seekRatio = seekRatio;
    }

    @Override
    protected void cloneParams(GSYBaseVideoPlayer from, GSYBaseVideoPlayer to) {
        super.cloneParams(from, to);
        if (from instanceof LandLayoutVideo && to instanceof LandLayoutVideo) {
            ((LandLayoutVideo) to).showMiracast = ((LandLayoutVideo) from).showMiracast;
            ((LandLayoutVideo) to).seekRatio = ((LandLayoutVideo) from).seekRatio;
        }
    }
}
