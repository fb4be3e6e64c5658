/*
 * Holds one baby profile linked to a user ID; Lombok @Data generates accessors, equals, hashCode
 * and toString.
 */
package com.valvovel.oceandaddy.api.model;

import java.util.Date;

import lombok.Data;

@Data
public class OceanBaby {

    private String babyId;
    private String userId;
    private int gender;
    private String avatarUrl;
    private String babyName;
    private String birthDate;
    private int babyAge;
    private String potentials;
    private int selected;
    private int status;
    private int sort;
    private Date createTime;
    private Date updateTime;
    /**
     * Starts at 2 on each new instance, while the other int fields start at 0.
     */
    private int isEvaluated = 2;

    public boolean isSelect;

}
