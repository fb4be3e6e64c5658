/*
 * Comment payload for a material with a parent comment id; subFlag defaults to 1, a top-level
 * comment.
 */
package com.valvovel.oceandaddy.api.model;

import lombok.Data;

@Data
public class MaterialCommentDTO {

    private String userId;

    private int parentCommentId;

    private int materialId;

    //子评论标识，0子评论，1评论
    private int subFlag = 1;

    //多个以逗号隔开
    private String picSet;

    private String content;
}
