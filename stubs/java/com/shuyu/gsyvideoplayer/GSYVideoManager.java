// Stand-in for GSYVideoPlayer's GSYVideoManager (not served here): one playback at a time, as in the
// library. It owns the current player (an Exo2PlayerManager, which decodes nothing) and the view it
// plays for; a new playback or a release resets the previous view to normal.
package com.shuyu.gsyvideoplayer;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.shuyu.gsyvideoplayer.player.IPlayerManager;
import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoViewBridge;

import tv.danmaku.ijk.media.exo2.Exo2PlayerManager;

public class GSYVideoManager implements GSYVideoViewBridge {

    private static final GSYVideoManager INSTANCE = new GSYVideoManager();

    private final Handler handler = new Handler(Looper.getMainLooper());
    private IPlayerManager player;
    private GSYBaseVideoPlayer listener;

    public static GSYVideoManager instance() {
        return INSTANCE;
    }

    public static void releaseAllVideos() {
        INSTANCE.stop();
    }

    /**
     * Closes the full-window player of the activity behind context, if one is open.
     */
    public static boolean backFromWindowFull(Context context) {
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        if (!(context instanceof Activity)) return false;
        View full = ((Activity) context).findViewById(android.R.id.content).findViewById(GSYVideoPlayer.FULLSCREEN_ID);
        if (full instanceof GSYVideoPlayer) {
            ((GSYVideoPlayer) full).quitWindowFullscreen();
            return true;
        }
        return false;
    }

    /**
     * Loads url for view, ending any other playback; the player is prepared on the next main-loop
     * turn, then started, and view.onPrepared() is called.
     */
    public void prepare(String url, GSYBaseVideoPlayer view) {
        stop();
        final IPlayerManager prepared = new Exo2PlayerManager();
        prepared.initVideoPlayer(url);
        player = prepared;
        listener = view;
        handler.post(() -> {
            if (player == prepared && listener != null) {
                prepared.start();
                listener.onPrepared();
            }
        });
    }

    /** The view the current playback belongs to, or null. */
    public GSYBaseVideoPlayer listener() {
        return listener;
    }

    /** Hands the current playback to another view (full-window player and back). */
    public void setListener(GSYBaseVideoPlayer view) {
        listener = view;
    }

    @Override
    public boolean isPlaying() {
        return player != null && player.isPlaying();
    }

    @Override
    public void stop() {
        if (player != null) {
            player.release();
            player = null;
        }
        GSYBaseVideoPlayer view = listener;
        listener = null;
        if (view != null) {
            view.onVideoReset();
        }
    }

    /** The stand-in player decodes nothing, so it has no position to move. */
    @Override
    public void seekTo(long time) {
    }

    @Override
    public IPlayerManager getPlayer() {
        return player;
    }
}
