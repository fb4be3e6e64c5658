/*
 * Declares what a floating player view must support: taking song updates, progress and play or
 * pause events, being shown or hidden, and reporting to a listener.
 */
package com.valvovel.oceandaddy.player.manager;

import com.valvovel.oceandaddy.player.domain.OceanSong;
import com.valvovel.oceandaddy.player.listener.OnFloatingListener;

public interface FloatingLayoutManager {
    void update(OceanSong song);
    void onProgress(long progress, long max);
    void onPlaying(OceanSong song);
    void onPaused(OceanSong song);
    void tryShow();
    void tryHide();
    void show();
    void hide();
    boolean isShowing();
    void setOnFloatingListener(OnFloatingListener listener);
}
