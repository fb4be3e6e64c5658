package com.valvovel.oceandaddy.player.listener;

/**
 * The sleep-timer dialog's choices: timer off, or stop when the current song ends.
 */
public interface OnCloseTimingListener {
    void onClose();

    void onPlayEndListener();
}
