package com.valvovel.oceandaddy.player.listener;

/**
 * Listener type a FloatingLayoutManager accepts; no caller defines events for it.
 */
public interface OnFloatingListener {
}
