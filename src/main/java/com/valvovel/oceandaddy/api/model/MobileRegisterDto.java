/*
 * Carries a mobile number, channel, verification code and password; Lombok @Data generates
 * getters, setters, equals and hashCode.
 */
package com.valvovel.oceandaddy.api.model;

import lombok.Data;

@Data
public class MobileRegisterDto {
    /**
     * 用户手机号
     */
    private String mobile;
    /**
     * 渠道
     */
    private String channel;

    /**
     * 验证码
     */
    private String verifyCode;

    /**
     * 设置的登录密码
     */
    private String password;
}
