/*
 * Carries one received IM Message through an event bus; the message is fixed once the event is
 * constructed.
 */
package com.valvovel.oceandaddy.player.domain.event;

import io.rong.imlib.model.Message;

/**
 * Sent when an IM message arrives.
 */
public class OnMessageEvent {
    private final Message message;

    public OnMessageEvent(Message message) {
        this.message = message;
    }

    public Message getMessage() {
        return message;
    }
}
