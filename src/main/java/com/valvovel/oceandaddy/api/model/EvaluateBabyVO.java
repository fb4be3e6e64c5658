/*
 * Holds a baby's evaluation profile: ids, gender, avatar, name, age and potentials; isEvaluated
 * starts at 2 until set.
 */
package com.valvovel.oceandaddy.api.model;

import lombok.Data;

@Data
public class EvaluateBabyVO {

    private String babyId;

    private String userId;

    private Integer gender;

    private String avatarUrl;

    private String babyName;

    private Integer babyAge;

    private String potentials;

    /**
     * 是否评测
     */
    private Integer isEvaluated = 2;
}
