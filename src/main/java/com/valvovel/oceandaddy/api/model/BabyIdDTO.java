/*
 * Body holding an array of baby id strings; Lombok @Data adds its accessors.
 */
package com.valvovel.oceandaddy.api.model;

import lombok.Data;

@Data
public class BabyIdDTO {
    private String[] babyIds;
}
