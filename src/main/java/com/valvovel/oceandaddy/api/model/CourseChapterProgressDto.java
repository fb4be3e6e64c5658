/*
 * Lombok data holder for a chapter's played length and total length.
 */
package com.valvovel.oceandaddy.api.model;

import lombok.Data;

@Data
public class CourseChapterProgressDto {
    private int chapterId;

    private int playLen;

    private int totalLen;
}
