/*
 * Holds a disconnect message and its time, both as plain strings.
 */
package com.valvovel.oceandaddy.api.model;

import lombok.Data;

@Data
public class DisconnectPush {
    private String msg;
    private String disconnectTime;
}
