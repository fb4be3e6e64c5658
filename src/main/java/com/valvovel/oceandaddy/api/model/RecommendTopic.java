/*
 * Topic id, name, picture and an int sourceType code.
 */
package com.valvovel.oceandaddy.api.model;

import lombok.Data;

@Data
public class RecommendTopic {
    private int id;
    private String name;
    private String pic;
    private int sourceType;
}
