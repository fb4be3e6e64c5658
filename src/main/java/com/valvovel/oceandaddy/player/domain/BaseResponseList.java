package com.valvovel.oceandaddy.player.domain;

import java.util.List;

/**
 * Envelope of the ApiStores list answers: code, msg and the items in data.
 */
public class BaseResponseList<T> {
    private int code;
    private String msg;
    private List<T> data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<T> getData() {
        return data;
    }
}
