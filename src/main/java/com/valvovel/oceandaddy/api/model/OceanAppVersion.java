/*
 * Version info: int versionNum, name, notes text, a forceUpdate int flag and download URL.
 */
package com.valvovel.oceandaddy.api.model;

import lombok.Data;

@Data
public class OceanAppVersion {
    private int versionNum;
    private String versionName;
    private String versionInfo;
    private int forceUpdate;
    private String downloadUrl;
}
