/*
 * Course entry with texts, cover and three boxed Double prices that may be null; isFree and status
 * are int codes, isSelect a public flag.
 */
package com.valvovel.oceandaddy.api.model;

import lombok.Data;

@Data
public class UserCourseEnjoy {
    private int id;
    private int courseId;
    private String courseName;
    private String courseDescribe;
    private String courseLabel;
    private String courseCoverUrl;
    private Double coursePrice;
    private Double vipPrice;
    private Double promotionPrice;
    private int isFree;
    private int status;
    public boolean isSelect;
}
