/*
 * Lombok @Data supplies accessors, equals, hashCode and toString for the contact phone and service
 * protocol strings.
 */
package com.valvovel.oceandaddy.api.model;

import lombok.Data;

@Data
public class AboutUsVO {
    private String contactPhone;
    private String serviceProtocol;
}
