package com.valvovel.oceandaddy.player.events;

/**
 * Sent when the sleep timer has stopped the music.
 */
public class TimingTimeStopEvent {
}
