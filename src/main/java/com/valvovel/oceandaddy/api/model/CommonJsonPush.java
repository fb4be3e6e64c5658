/*
 * Push payload with an int type and a string message, where hand-written accessors replace the
 * ones Lombok would otherwise generate.
 */
package com.valvovel.oceandaddy.api.model;

import lombok.Data;

@Data
public class CommonJsonPush {
    /**
     * pushType
     */
    private int pushType;

    /**
     * pushMsg
     */
    private String pushMsg;


    public int getPushType() {
        return pushType;
    }

    /**
     * The Integer argument is unboxed into an int, so passing null throws NullPointerException.
     */
    public void setPushType(Integer pushType) {
        this.pushType = pushType;
    }

    public String getPushMsg() {
        return pushMsg;
    }

    public void setPushMsg(String pushMsg) {
        this.pushMsg = pushMsg;
    }
}
