/*
 * Holds a single int status with a getter and a setter.
 */
package com.valvovel.oceandaddy.player.events;

public class RecordingEvent {
    private int status;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
