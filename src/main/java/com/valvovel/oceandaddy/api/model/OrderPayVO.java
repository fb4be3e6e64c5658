/*
 * Payment answer: pay type, amount, an Ali body string, and app id, partner id, prepay id, nonce,
 * timestamp and sign, all as text.
 */
package com.valvovel.oceandaddy.api.model;

import lombok.Data;

@Data
public class OrderPayVO {
    private int payType;
    private String amount;
    private String aliBody;
    private String appId;
    private String partnerId;
    private String prepayId;
    private String nonceStr;
    private String timeStamp;
    private String sign;
}
