package com.valvovel.oceandaddy.player.listener;

/**
 * Clicks on a lyric view: a tap that seeks to a position (ms), and clicks on a lyric line.
 */
public interface OnLyricClickListener {
    void onLyricClick(long position);

    void onLyricItemClick(int position);

    void onLyricItemLongClick(int position);
}
