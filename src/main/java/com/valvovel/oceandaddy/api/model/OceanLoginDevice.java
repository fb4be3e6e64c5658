/*
 * Records a user's login device name, address and time, with the time kept as a string.
 */
package com.valvovel.oceandaddy.api.model;

import lombok.Data;

@Data
public class OceanLoginDevice {

    private int id;
    private String userId;
    private String deviceName;
    private String loginAddress;
    private String loginTime;
}
