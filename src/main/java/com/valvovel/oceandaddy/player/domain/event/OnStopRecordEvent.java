package com.valvovel.oceandaddy.player.domain.event;

import com.valvovel.oceandaddy.player.domain.OceanSong;

/**
 * Sent when the record disc of a song should stop turning.
 */
public class OnStopRecordEvent {
    private final OceanSong song;

    public OnStopRecordEvent(OceanSong song) {
        this.song = song;
    }

    public OceanSong getSong() {
        return song;
    }
}
