/*
 * Carries three int fields, id, num and status, each written through its own setter.
 */
package com.valvovel.oceandaddy.event;

public class SilkBagEvent {
    private int id;
    private int num;
    private int status;

    public void setId(int id) {
        this.id = id;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
