package com.valvovel.oceandaddy.player.manager;

import org.greenrobot.eventbus.EventBus;

/**
 * Registers screens with the default EventBus; a subscriber registers once and unregisters when it
 * goes away.
 */
public class EventManger {
    private static final EventManger instance = new EventManger();

    public static EventManger getEventManger() {
        return instance;
    }

    public void register(Object subscriber) {
        EventBus.getDefault().register(subscriber);
    }

    public void unregister(Object subscriber) {
        EventBus.getDefault().unregister(subscriber);
    }
}
