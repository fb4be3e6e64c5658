/*
 * Carries a mobile number and the verification code entered for it.
 */
package com.valvovel.oceandaddy.api.model;

import lombok.Data;

@Data
public class VerifyCodeDTO {
    private String mobile;

    private String verifyCode;
}
