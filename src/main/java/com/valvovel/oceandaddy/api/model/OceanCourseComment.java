/*
 * Course comment with author and reply-target CommentUser records; replys nests further
 * OceanCourseComment entries of the same shape, so replies can go deeper.
 */
package com.valvovel.oceandaddy.api.model;

import java.util.List;

import lombok.Data;

@Data
public class OceanCourseComment {
    private int commentId;
    private String userId;
    private CommentUser commentUser;
    private CommentUser replyUser;
    private String content;
    private String picSet;
    private String commentDate;
    private int praiseNum;
    private int praised;
    private int babyAge;
    private List<OceanCourseComment> replys;
}
