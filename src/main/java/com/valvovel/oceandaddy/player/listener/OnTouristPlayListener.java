package com.valvovel.oceandaddy.player.listener;

/**
 * Called when a guest does something in the player that needs a login.
 */
public interface OnTouristPlayListener {
    void onClick();
}
