// Stand-in for GSYVideoPlayer's GSYVideoPlayer (not served here): the full-window mode. The full
// window is a second player of the same class (made with its public (Context) constructor) laid
// over the activity's content; it takes over the playback and hands it back when it closes.
package com.shuyu.gsyvideoplayer.video.base;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;

public abstract class GSYVideoPlayer extends GSYBaseVideoPlayer {

    /** The id of a full-window player in the activity's content view. */
    public static final int FULLSCREEN_ID = View.generateViewId();

    private GSYVideoPlayer mFullPlayer;
    private GSYVideoPlayer mSmallPlayer;
    private boolean mHidStatusBar;
    private boolean mHidActionBar;

    public GSYVideoPlayer(Context context) {
        super(context);
    }

    public GSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The open full-window player of this (small) player, or null. */
    public GSYVideoPlayer getFullWindowPlayer() {
        return mFullPlayer;
    }

    public boolean isIfCurrentIsFullscreen() {
        return mIfCurrentIsFullscreen;
    }

    /**
     * Opens the full-window player, hiding the action bar and/or status bar as asked, and calls
     * onEnterFullscreen(url, title, full player).
     */
    public GSYBaseVideoPlayer startWindowFullscreen(Context context, boolean actionBar, boolean statusBar) {
        if (mFullPlayer != null || mIfCurrentIsFullscreen) {
            return mFullPlayer != null ? mFullPlayer : this;
        }
        Activity activity = scanForActivity(context);
        GSYVideoPlayer full;
        try {
            full = getClass().getConstructor(Context.class).newInstance(activity);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(getClass().getName() + " needs a public (Context) constructor", e);
        }
        full.setId(FULLSCREEN_ID);
        full.mIfCurrentIsFullscreen = true;
        full.mSmallPlayer = this;
        full.cloneParams(this, full);
        ViewGroup content = activity.findViewById(android.R.id.content);
        content.addView(full, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (statusBar && (activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) == 0) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            full.mHidStatusBar = true;
        }
        if (actionBar && activity.getActionBar() != null && activity.getActionBar().isShowing()) {
            activity.getActionBar().hide();
            full.mHidActionBar = true;
        }
        mFullPlayer = full;
        if (isCurrentPlayer()) {
            GSYVideoManager.instance().setListener(full);
        }
        full.updateControls();
        if (mVideoAllCallBack != null) mVideoAllCallBack.onEnterFullscreen(mUrl, mTitle, full);
        return full;
    }

    /**
     * On a full-window player: closes it, gives the playback back to the small player, restores the
     * bars and calls onQuitFullscreen(url, title, small player).
     */
    public void quitWindowFullscreen() {
        GSYVideoPlayer small = mSmallPlayer;
        if (small == null) return;
        Activity activity = scanForActivity(getContext());
        ((ViewGroup) getParent()).removeView(this);
        if (mHidStatusBar) activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        if (mHidActionBar && activity.getActionBar() != null) activity.getActionBar().show();
        mSmallPlayer = null;
        small.mFullPlayer = null;
        small.cloneParams(this, small);
        if (isCurrentPlayer()) {
            GSYVideoManager.instance().setListener(small);
        }
        small.updateControls();
        if (small.mVideoAllCallBack != null) small.mVideoAllCallBack.onQuitFullscreen(small.mUrl, small.mTitle, small);
    }

    /**
     * Follows a rotation of the activity: landscape opens the full window, portrait closes it.
     * orientationUtils is not needed here.
     */
    public void onConfigurationChanged(Activity activity, Configuration newConfig, OrientationUtils orientationUtils,
                                       boolean actionBar, boolean statusBar) {
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            startWindowFullscreen(activity, actionBar, statusBar);
        } else if (mFullPlayer != null) {
            mFullPlayer.quitWindowFullscreen();
        }
    }

    protected static Activity scanForActivity(Context context) {
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        if (!(context instanceof Activity)) throw new IllegalArgumentException("not in an activity: " + context);
        return (Activity) context;
    }
}
