/*
 * Holds a push id, push type, message type and name, plus first content and its creation time as
 * text; unset int fields read as zero.
 */
package com.valvovel.oceandaddy.api.model;

import lombok.Data;

@Data
public class MsgTypeVo {

    private int pushId;

    private int pushType;

    private int msgType;
    private String msgTypeName;

    private String firstContent;

    private String firstMsgCreateTime;
}
