/*
 * Login body with open id, access token, channel, device id and name, login address and an int
 * type.
 */
package com.valvovel.oceandaddy.api.model;

import lombok.Data;

@Data
public class ThirdLoginDto {
    private String openId;
    private String accessToken;
    private String channel;
    private String deviceId;
    private String deviceName;
    private String loginAddress;
    private int type;
}
