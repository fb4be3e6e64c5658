/*
 * A sleep-timer tick that PlayListManager posts once a second. timingType copies
 * RetrofitClientFinal.TimingType, timingTime is the number of whole seconds elapsed, and
 * lengthTime is the full timer length in ms as given to startTiming.
 */
package com.valvovel.oceandaddy.player.events;

public class MusicTimingTimeEvent {
    private int timingType;
    private int timingTime;
    private int lengthTime;

    public int getTimingType() {
        return timingType;
    }

    public void setTimingType(int timingType) {
        this.timingType = timingType;
    }

    public int getTimingTime() {
        return timingTime;
    }

    public void setTimingTime(int timingTime) {
        this.timingTime = timingTime;
    }

    public int getLengthTime() {
        return lengthTime;
    }

    public void setLengthTime(int lengthTime) {
        this.lengthTime = lengthTime;
    }
}
