// Stand-in for GSYVideoPlayer's IPlayerManager (not served here): the media player behind the video
// views. A renderer is out of reach here, so it keeps the loaded url and whether it plays.
package com.shuyu.gsyvideoplayer.player;

public interface IPlayerManager {

    void initVideoPlayer(String url);

    void start();

    void pause();

    void release();

    boolean isPlaying();
}
