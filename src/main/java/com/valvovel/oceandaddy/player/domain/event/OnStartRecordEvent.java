package com.valvovel.oceandaddy.player.domain.event;

import com.valvovel.oceandaddy.player.domain.OceanSong;

/**
 * Sent when the record disc of a song should start turning.
 */
public class OnStartRecordEvent {
    private final OceanSong song;

    public OnStartRecordEvent(OceanSong song) {
        this.song = song;
    }

    public OceanSong getSong() {
        return song;
    }
}
