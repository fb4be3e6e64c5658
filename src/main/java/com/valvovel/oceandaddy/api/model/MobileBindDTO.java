/*
 * Plain data holder for a mobile number, password and verification code; Lombok @Data generates
 * its accessors.
 */
package com.valvovel.oceandaddy.api.model;

import lombok.Data;

@Data
public class MobileBindDTO {
    /**
     * 用户手机号
     */
    private String mobile;

    /**
     * 设置的登录密码
     */
    private String password;

    /**
     * 验证码
     */
    private String verifyCode;
}
