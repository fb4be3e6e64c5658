/*
 * Generic push payload that holds an Integer type and a message of any type T.
 */
package com.valvovel.oceandaddy.api.model;

import lombok.Data;

@Data
public class CommonPush<T> {
    /**
     * pushType
     */
    private Integer pushType;

    /**
     * pushMsg
     */
    private T pushMsg;


    /**
     * The type stays boxed here, unlike the JSON variant, so a null value is kept and returned.
     */
    public Integer getPushType() {
        return pushType;
    }

    public void setPushType(Integer pushType) {
        this.pushType = pushType;
    }

    public T getPushMsg() {
        return pushMsg;
    }

    public void setPushMsg(T pushMsg) {
        this.pushMsg = pushMsg;
    }
}
