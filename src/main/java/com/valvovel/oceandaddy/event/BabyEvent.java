/*
 * Event object holding a single int type, with a getter and setter.
 */
package com.valvovel.oceandaddy.event;

public class BabyEvent {
    private int type;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
