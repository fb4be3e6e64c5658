package com.valvovel.oceandaddy.player.domain.event;

/**
 * Sent when the record disc is tapped.
 */
public class OnRecordClickEvent {
}
