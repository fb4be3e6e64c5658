package com.valvovel.oceandaddy.api.model;

/**
 * pushType of a custom push message.
 */
public enum PushTypeEnum {
    DISCONNECT_PUSH(4);//设备顶替下线通知

    public final int code;

    PushTypeEnum(int code) {
        this.code = code;
    }
}
