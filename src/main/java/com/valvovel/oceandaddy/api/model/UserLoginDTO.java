/*
 * Carries login credentials plus the device id, device name and login address.
 */
package com.valvovel.oceandaddy.api.model;

import lombok.Data;

@Data
public class UserLoginDTO {
    private String mobile;
    private String password;
    private String deviceId;
    private String deviceName;
    private String loginAddress;
}
