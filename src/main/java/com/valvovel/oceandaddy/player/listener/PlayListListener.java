package com.valvovel.oceandaddy.player.listener;

import com.valvovel.oceandaddy.player.domain.OceanSong;

/**
 * Playlist events: the song about to play has its data (lyrics) ready. Implementers also listen
 * to the player through OnMusicPlayerListener.
 */
public interface PlayListListener {
    void onDataReady(OceanSong song);
}
