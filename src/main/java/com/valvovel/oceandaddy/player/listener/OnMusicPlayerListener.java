package com.valvovel.oceandaddy.player.listener;

import android.media.MediaPlayer;

import com.valvovel.oceandaddy.player.domain.OceanSong;

/**
 * Playback events of the music player; positions are in ms.
 */
public interface OnMusicPlayerListener {
    void onPrepared(MediaPlayer mediaPlayer, OceanSong song);

    void onPlaying(OceanSong song);

    void onPaused(OceanSong song);

    void onCompletion(MediaPlayer mediaPlayer);

    void onError(MediaPlayer mediaPlayer, int what, int extra);

    void onProgress(long progress, long duration);
}
