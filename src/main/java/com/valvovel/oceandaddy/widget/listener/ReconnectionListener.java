package com.valvovel.oceandaddy.widget.listener;

/**
 * The retry of StateLayout's no-network view.
 */
public interface ReconnectionListener {
    void onClick();
}
