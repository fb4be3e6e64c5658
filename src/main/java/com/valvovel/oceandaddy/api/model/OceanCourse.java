/*
 * Course data: texts, image URLs, prices, int flags and counters, and chapter totals; browseNum is
 * an Integer and may be null where the int counters read 0.
 */
package com.valvovel.oceandaddy.api.model;

import lombok.Data;

@Data
public class OceanCourse {
    private int id;
    private int academyType;
    private int categoryId;
    private String courseName;
    private String courseDescribe;
    private String courseIntroduce;
    private String courseLabel;
    private String courseCoverUrl;
    private String courseTopUrl;
    /**
     * Boxed, so a missing price reads null rather than 0.0.
     */
    private Double coursePrice;
    private Double underlinePrice;
    private int isFree;
    private int isPurchased;
    private int isJoinLearning;
    private int isEnjoyed;
    private int joinLearningNum;
    private Integer browseNum;
    private int collectNum;
    private int actualSaleNum;
    private int virtualSaleNum;
    private int uploadedChapterNum;
    private int totalChapterNum;
    /**
     * Layout code matched against Constance.vertical and Constance.horizontal.
     */
    private int verticalType;
}
