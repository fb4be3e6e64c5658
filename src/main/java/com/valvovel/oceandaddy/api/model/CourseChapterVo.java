/*
 * Chapter id and title with a double progress value.
 */
package com.valvovel.oceandaddy.api.model;

import lombok.Data;

@Data
public class CourseChapterVo {
    private int id;
    private String chapterTitle;
    private double progress;
}
