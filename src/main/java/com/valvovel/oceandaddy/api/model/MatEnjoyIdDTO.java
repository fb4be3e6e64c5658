/*
 * Holds a list of integer meIds; Lombok @Data generates its accessors.
 */
package com.valvovel.oceandaddy.api.model;

import java.util.ArrayList;

import lombok.Data;

@Data
public class MatEnjoyIdDTO {

    private ArrayList<Integer> meIds;
}
