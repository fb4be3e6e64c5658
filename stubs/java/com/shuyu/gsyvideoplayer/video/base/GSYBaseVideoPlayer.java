// Stand-in for GSYVideoPlayer's GSYBaseVideoPlayer (not served here). A renderer is out of reach,
// so the view keeps the play state of its url (normal, preparing, playing, paused, completed),
// drives the shared GSYVideoManager and calls the app's callbacks. What a decoder would report
// comes in through onAutoCompletion() and setProgressAndTime(); nothing here decodes or draws video.
package com.shuyu.gsyvideoplayer.video.base;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.listener.GSYVideoProgressListener;
import com.shuyu.gsyvideoplayer.listener.LockClickListener;
import com.shuyu.gsyvideoplayer.listener.VideoAllCallBack;
import com.shuyu.gsyvideoplayer.utils.Debuger;

import java.io.File;

public abstract class GSYBaseVideoPlayer extends FrameLayout {

    public static final int CURRENT_STATE_NORMAL = 0;
    public static final int CURRENT_STATE_PREPAREING = 1;
    public static final int CURRENT_STATE_PLAYING = 2;
    public static final int CURRENT_STATE_PAUSE = 5;
    public static final int CURRENT_STATE_AUTO_COMPLETE = 6;

    protected int mCurrentState = CURRENT_STATE_NORMAL;
    protected String mUrl;
    protected String mTitle = "";
    protected boolean mCache;
    protected File mCachePath;
    protected boolean mLooping;
    protected boolean mNeedLockFull;
    protected boolean mIfCurrentIsFullscreen;
    protected VideoAllCallBack mVideoAllCallBack;
    protected GSYVideoProgressListener mGSYVideoProgressListener;
    protected LockClickListener mLockClickListener;

    public GSYBaseVideoPlayer(Context context) {
        super(context);
    }

    public GSYBaseVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Sets the url and title for the next startPlayLogic(); a playback already running goes on.
     * cacheWithPlay and cachePath are kept (nothing is downloaded here).
     */
    public boolean setUp(String url, boolean cacheWithPlay, File cachePath, String title) {
        mUrl = url;
        mCache = cacheWithPlay;
        mCachePath = cachePath;
        mTitle = title == null ? "" : title;
        updateControls();
        return true;
    }

    public boolean setUp(String url, boolean cacheWithPlay, String title) {
        return setUp(url, cacheWithPlay, null, title);
    }

    public void setLooping(boolean looping) {
        mLooping = looping;
    }

    public void setNeedLockFull(boolean needLockFull) {
        mNeedLockFull = needLockFull;
    }

    public void setVideoAllCallBack(VideoAllCallBack callBack) {
        mVideoAllCallBack = callBack;
    }

    public void setGSYVideoProgressListener(GSYVideoProgressListener listener) {
        mGSYVideoProgressListener = listener;
    }

    public void setLockClickListener(LockClickListener listener) {
        mLockClickListener = listener;
    }

    public int getCurrentState() {
        return mCurrentState;
    }

    public GSYVideoViewBridge getGSYVideoManager() {
        return GSYVideoManager.instance();
    }

    /** Starts the url from the beginning (preparing, then playing on the next main-loop turn). */
    public void startPlayLogic() {
        if (TextUtils.isEmpty(mUrl)) {
            Debuger.printfError("startPlayLogic: no url");
            return;
        }
        GSYVideoManager.instance().prepare(mUrl, this);
        setState(CURRENT_STATE_PREPAREING);
    }

    public void onVideoPause() {
        if (mCurrentState == CURRENT_STATE_PLAYING && isCurrentPlayer()) {
            getGSYVideoManager().getPlayer().pause();
            setState(CURRENT_STATE_PAUSE);
        }
    }

    public void onVideoResume() {
        onVideoResume(true);
    }

    /** seek: go back to the paused position; with no media position here, playback just goes on. */
    public void onVideoResume(boolean seek) {
        if (mCurrentState == CURRENT_STATE_PAUSE && isCurrentPlayer()) {
            getGSYVideoManager().getPlayer().start();
            setState(CURRENT_STATE_PLAYING);
        }
    }

    /** Ends this view's playback, if it has the current one. */
    public void release() {
        if (isCurrentPlayer()) {
            GSYVideoManager.releaseAllVideos();
        }
    }

    /** From GSYVideoManager: the player is prepared and started. */
    public void onPrepared() {
        if (mCurrentState != CURRENT_STATE_PREPAREING) return;
        setState(CURRENT_STATE_PLAYING);
        if (mVideoAllCallBack != null) mVideoAllCallBack.onPrepared(mUrl, mTitle, this);
    }

    /** From GSYVideoManager: this view's playback was stopped or taken by another view. */
    public void onVideoReset() {
        setState(CURRENT_STATE_NORMAL);
    }

    /**
     * The media reached its end: a looping view plays on from the start; otherwise the view is
     * completed and onAutoComplete is called.
     */
    public void onAutoCompletion() {
        if (mCurrentState != CURRENT_STATE_PLAYING || mLooping) return;
        getGSYVideoManager().getPlayer().pause();
        setState(CURRENT_STATE_AUTO_COMPLETE);
        if (mVideoAllCallBack != null) mVideoAllCallBack.onAutoComplete(mUrl, mTitle, this);
    }

    /** Playback progress (percent, buffered percent, ms, ms), passed to the progress listener. */
    public void setProgressAndTime(int progress, int secProgress, int currentTime, int totalTime) {
        if (mCurrentState != CURRENT_STATE_PLAYING && mCurrentState != CURRENT_STATE_PAUSE) return;
        if (mGSYVideoProgressListener != null) {
            mGSYVideoProgressListener.onProgress(progress, secProgress, currentTime, totalTime);
        }
    }

    protected boolean isCurrentPlayer() {
        return GSYVideoManager.instance().listener() == this;
    }

    protected void setState(int state) {
        mCurrentState = state;
        updateControls();
    }

    /** Copies what a full-window player takes over from its small player, and back. */
    protected void cloneParams(GSYBaseVideoPlayer from, GSYBaseVideoPlayer to) {
        to.mCurrentState = from.mCurrentState;
        to.mUrl = from.mUrl;
        to.mTitle = from.mTitle;
        to.mCache = from.mCache;
        to.mCachePath = from.mCachePath;
        to.mLooping = from.mLooping;
        to.mNeedLockFull = from.mNeedLockFull;
        to.mVideoAllCallBack = from.mVideoAllCallBack;
        to.mGSYVideoProgressListener = from.mGSYVideoProgressListener;
        to.mLockClickListener = from.mLockClickListener;
    }

    /** Shows the state in the view's controls. */
    protected void updateControls() {
    }
}
