package com.valvovel.oceandaddy.service;

import lombok.Data;

/**
 * A push payload: pushType (5/6 coupon, 7 system message, 99 content by category), the content's
 * categoryId with its fields as JSON in detail, and the title and text shown to the user.
 */
@Data
public class PushMessage {
    private int pushType;
    private int categoryId;
    private String detail;
    private String msgTitle;
    private String msgContent;
}
