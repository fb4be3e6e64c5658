/*
 * Message with int msgType and pushType codes, content and time; pushType can be compared with
 * PushTypeEnum codes.
 */
package com.valvovel.oceandaddy.api.model;

import lombok.Data;

@Data
public class OceanMessagePush {
    private int msgType;
    private int pushType;
    private String pushContent;
    private String pushTime;
}
