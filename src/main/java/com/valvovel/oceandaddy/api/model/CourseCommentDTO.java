/*
 * Lombok data holder for a new course comment, where courseId and parentCommentId are int fields.
 */
package com.valvovel.oceandaddy.api.model;

import lombok.Data;

@Data
public class CourseCommentDTO {

    private String userId;

    private int parentCommentId;

    private String picSet;

    private int courseId;

    private String content;


    /**
     * Both setters unbox their argument, so a null value throws NullPointerException.
     */
    public void setParentCommentId(Integer parentCommentId) {
        this.parentCommentId = parentCommentId;
    }

    public void setCourseId(Integer courseId) {
        this.courseId = courseId;
    }
}
