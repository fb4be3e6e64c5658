/*
 * Carries one int type value, read and written through accessors.
 */
package com.valvovel.oceandaddy.event;

public class BindingEvent {
    private int type;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
