/*
 * Chapter with audio URL, int length, a browse type code and double progress.
 */
package com.valvovel.oceandaddy.api.model;

import lombok.Data;

@Data
public class OceanCourseChapter {
    private int id;
    private String chapterTitle;
    private String audioUrl;
    private int lengthTime;
    private int browseType;
    private double progress;
}
