/*
 * Body with material id, subFlag, enjoyType code and a user id string.
 */
package com.valvovel.oceandaddy.api.model;

import lombok.Data;

@Data
public class MaterialEnjoyDTO {
    private int materialId;
    private int subFlag;
    private int enjoyType;
    private String userId;
}
