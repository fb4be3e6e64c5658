/*
 * Holds one evaluation report: its id and type, the baby's id, name and avatar, the result and
 * priority potential.
 */
package com.valvovel.oceandaddy.api.model;

import lombok.Data;

@Data
public class EvaluateReportVO {

    private Integer id;

    private Integer evaluateType;

    private String babyId;

    private String babyName;

    private String avatarUrl;

    private String evalResult;

    private String priorityPotential;
}
