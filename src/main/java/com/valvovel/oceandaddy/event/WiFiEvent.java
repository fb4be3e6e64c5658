/*
 * Carries a single int status, read and written through accessors.
 */
package com.valvovel.oceandaddy.event;

public class WiFiEvent {
    private int status;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
