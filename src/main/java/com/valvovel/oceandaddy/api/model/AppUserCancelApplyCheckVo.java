/*
 * Carries one int status, which reads 0 if the answer leaves it out.
 */
package com.valvovel.oceandaddy.api.model;

import lombok.Data;

@Data
public class AppUserCancelApplyCheckVo {
    private int status;
}
