/*
 * Carries a mobile number, verification code and new password; Lombok @Data generates its
 * accessors and equality methods.
 */
package com.valvovel.oceandaddy.api.model;

import lombok.Data;

@Data
public class ModifyPwdDTO {
    /**
     * 用户手机号
     */
    private String mobile;

    /**
     * 验证码
     */
    private String verifyCode;

    /**
     * 设置的登录密码
     */
    private String newPassword;
}
