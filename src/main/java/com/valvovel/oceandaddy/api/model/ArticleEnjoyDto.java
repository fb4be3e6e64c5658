/*
 * Lombok @Data body pairing an article id with an int type code.
 */
package com.valvovel.oceandaddy.api.model;

import lombok.Data;

@Data
public class ArticleEnjoyDto {
    private int articleId;
    private int type;
}
