/*
 * Holds storage bucket, endpoint and domain settings; Lombok @Data generates the accessors.
 */
package com.valvovel.oceandaddy.api.model;

import lombok.Data;

@Data
public class FileConfig {

    public String bucketName;

    public String endPoint;

    private String domainName;
}
