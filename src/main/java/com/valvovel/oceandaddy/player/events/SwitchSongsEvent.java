/*
 * Holds a single int type with a getter and a setter.
 */
package com.valvovel.oceandaddy.player.events;

public class SwitchSongsEvent {
    private int type;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
