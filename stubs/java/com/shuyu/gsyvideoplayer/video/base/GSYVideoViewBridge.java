// Stand-in for GSYVideoPlayer's GSYVideoViewBridge (not served here): what a video view sees of the
// shared video manager.
package com.shuyu.gsyvideoplayer.video.base;

import com.shuyu.gsyvideoplayer.player.IPlayerManager;

public interface GSYVideoViewBridge {

    boolean isPlaying();

    /** Ends the current playback; its view returns to the normal (idle) state. */
    void stop();

    /** Moves the current playback to time, in milliseconds. */
    void seekTo(long time);

    /** The player of the current playback, or null. */
    IPlayerManager getPlayer();
}
