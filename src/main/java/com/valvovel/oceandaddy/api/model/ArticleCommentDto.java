/*
 * Article comment fields; Lombok @Data generates getters, setters, equals, hashCode and toString.
 */
package com.valvovel.oceandaddy.api.model;

import lombok.Data;

/**
 * 文章评论dto
 */
@Data
public class ArticleCommentDto {
    private Integer parentCommentId;
    private String picSet;
    private Integer articleId;
    private String content;
}
