/*
 * Pairs a comment id with a praise type; Lombok @Data supplies accessors and equality.
 */
package com.valvovel.oceandaddy.api.model;

import lombok.Data;

/**
 * 文章评论点赞dto
 */
@Data
public class ArticleCommentPraiseDto {
    private Integer commentId;
    private Integer praiseType;
}
