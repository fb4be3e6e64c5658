/*
 * One sleep-timer option as a plain mutable bean: a display name, a time and a type, all set and
 * read by callers with no checks.
 */
package com.valvovel.oceandaddy.player.domain;

/**
 * One choice of the sleep timer.
 */
public class TimingData {
    private String name;
    private int time;
    private int type;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getTime() {
        return time;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
