/*
 * Carries a completion flag. PlayListManager posts it with 1 right after it starts the next song
 * at the end of one.
 */
package com.valvovel.oceandaddy.player.events;

public class MusicPlayCompletionEvent {
    private int isCompletion;

    public int getIsCompletion() {
        return isCompletion;
    }

    public void setIsCompletion(int isCompletion) {
        this.isCompletion = isCompletion;
    }
}
