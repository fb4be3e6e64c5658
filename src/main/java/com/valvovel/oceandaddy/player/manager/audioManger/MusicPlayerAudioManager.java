package com.valvovel.oceandaddy.player.manager.audioManger;

import com.valvovel.oceandaddy.player.domain.AudioSubSet;

/**
 * Same methods as MusicPlayerManager, but for AudioSubSet items and OnAudioPlayerListener. The
 * listener method names still say MusicPlayer.
 */
public interface MusicPlayerAudioManager {


    /**
     * 播放
     */
    void play(String url, AudioSubSet data);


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
    void addOnMusicPlayerListener(OnAudioPlayerListener listener);


    /**
     * 移除播放器监听器
     *
     * @param listener
     */
    void removeOnMusicPlayerListener(OnAudioPlayerListener listener);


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
