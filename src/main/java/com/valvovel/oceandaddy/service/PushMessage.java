package com.valvovel.oceandaddy.service;

import lombok.Data;

/**
 * A push message as the server sends it (a push's custom content, or a message center entry's
 * pushContent): its type, the category a tap opens, and detail, itself JSON of that category's
 * fields.
 */
@Data
public class PushMessage {

    private int pushType;

    private int categoryId;

    private String msgTitle;

    private String msgContent;

    private String detail;
}
