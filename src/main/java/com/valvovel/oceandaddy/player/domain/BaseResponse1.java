package com.valvovel.oceandaddy.player.domain;

/**
 * Envelope of the ApiStores answers: code, msg and data.
 */
public class BaseResponse1<T> {
    private int code;
    private String msg;
    private T data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
