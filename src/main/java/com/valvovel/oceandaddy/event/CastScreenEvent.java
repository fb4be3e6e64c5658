/*
 * Holds a duration and a position as long values, with plain accessors and no range checks. Both
 * default to 0.
 */
package com.valvovel.oceandaddy.event;

public class CastScreenEvent {

    private long duration;
    private long position;

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public long getDuration() {
        return duration;
    }

    public void setPosition(long position) {
        this.position = position;
    }

    public long getPosition() {
        return position;
    }
}
