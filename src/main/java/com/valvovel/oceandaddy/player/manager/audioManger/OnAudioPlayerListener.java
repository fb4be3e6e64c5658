/*
 * Receives playback events from MusicPlayerAudioSubManager on the main thread: prepare, playing
 * and paused with the current AudioSubSet, completion, errors with MediaPlayer codes, and progress
 * in milliseconds.
 */
package com.valvovel.oceandaddy.player.manager.audioManger;

import android.media.MediaPlayer;

import com.valvovel.oceandaddy.player.domain.AudioSubSet;

public interface OnAudioPlayerListener {

    void onPrepared(MediaPlayer mediaPlayer, AudioSubSet data);


    void onPlaying(AudioSubSet data);


    void onPaused(AudioSubSet data);


    void onCompletion(MediaPlayer mediaPlayer);


    void onError(MediaPlayer player, int what, int extra);


    void onProgress(long progress, long max);
}
