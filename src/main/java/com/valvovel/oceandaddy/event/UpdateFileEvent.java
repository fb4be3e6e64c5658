/*
 * Event object holding one int postion, with a getter and setter.
 */
package com.valvovel.oceandaddy.event;

public class UpdateFileEvent {
    private int postion;

    public int getPostion() {
        return postion;
    }

    public void setPostion(int postion) {
        this.postion = postion;
    }
}
