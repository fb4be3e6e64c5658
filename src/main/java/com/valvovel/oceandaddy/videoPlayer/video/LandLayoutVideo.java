package com.valvovel.oceandaddy.videoPlayer.video;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.valvovel.oceandaddy.R;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;

/**
 * 课程视频播放器: the GSY player with the screen-cast panel (投屏) of video_land_layout, a cast
 * button shown by setShowMiracast, and a resume point (percent of the chapter) set by setSeekRatio
 * that the playback just started takes as its first position.
 */
public class LandLayoutVideo extends StandardGSYVideoPlayer {

    private View mMiracast;
    private boolean mShowMiracast;
    /** Percent still to seek to in the current playback; 0 when none. */
    private int mSeekRatio;

    public LandLayoutVideo(Context context) {
        super(context);
    }

    public LandLayoutVideo(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.video_land_layout;
    }

    @Override
    protected void init(Context context) {
        super.init(context);
        mMiracast = findViewById(R.id.miracast);
        updateControls();
    }

    public void setShowMiracast(boolean showMiracast) {
        mShowMiracast = showMiracast;
        updateControls();
    }

    /** Resume at percent of the media; applies to the playback running or about to start. */
    public void setSeekRatio(int percent) {
        mSeekRatio = Math.max(0, Math.min(100, percent));
    }

    @Override
    public void startPlayLogic() {
        mSeekRatio = 0;
        super.startPlayLogic();
    }

    @Override
    public void setProgressAndTime(int progress, int secProgress, int currentTime, int totalTime) {
        if (mCurrentState == CURRENT_STATE_PLAYING || mCurrentState == CURRENT_STATE_PAUSE) {
            if (mSeekRatio > progress) {
                progress = mSeekRatio;
                currentTime = (int) ((long) totalTime * mSeekRatio / 100);
                getGSYVideoManager().seekTo(currentTime);
            }
            mSeekRatio = 0;
        }
        super.setProgressAndTime(progress, secProgress, currentTime, totalTime);
    }

    @Override
    protected void updateControls() {
        super.updateControls();
        if (mMiracast != null) {
            mMiracast.setVisibility(mShowMiracast ? VISIBLE : GONE);
        }
    }

    @Override
    protected void cloneParams(GSYBaseVideoPlayer from, GSYBaseVideoPlayer to) {
        super.cloneParams(from, to);
        if (from instanceof LandLayoutVideo && to instanceof LandLayoutVideo) {
            ((LandLayoutVideo) to).mShowMiracast = ((LandLayoutVideo) from).mShowMiracast;
            ((LandLayoutVideo) to).mSeekRatio = ((LandLayoutVideo) from).mSeekRatio;
        }
    }
}
