package com.valvovel.oceandaddy.player.manager;

import com.valvovel.oceandaddy.player.domain.OceanSong;
import com.valvovel.oceandaddy.player.listener.OnMusicPlayerListener;

/**
 * Playback contract keyed by OceanSong. MusicPlayerAudioManager repeats the same methods for
 * AudioSubSet items, so a change to one is usually needed in the other.
 */
public interface MusicPlayerManager {


    /**
     * 播放
     */
    void play(String url, OceanSong data);


    /**
     * 暂停
     */
    void pause();


    /**
     * 继续
     */
    void resume();


    /**
     * 跳转
     *
     * @param progress
     */
    void seekTo(int progress);


    /**
     * 添加播放器监听器，用于监听播放状态，进度，开始暂停，缓存，异常等
     *
     * @param listener
     */
    void addOnMusicPlayerListener(OnMusicPlayerListener listener);


    /**
     * 移除播放器监听器
     *
     * @param listener
     */
    void removeOnMusicPlayerListener(OnMusicPlayerListener listener);


    /**
     * 销毁播放器
     */
    void destroy();


    /**
     * Get current is playing
     * @return
     */
    boolean isPlaying();

    /**
     * loop playing
     * @param re
     */
    void setLooping(boolean re);

}
