/*
 * An article's body text and counters, an int flag for the user's like, and recommended
 * OceanArticle entries.
 */
package com.valvovel.oceandaddy.api.model;

import java.util.List;

import lombok.Data;

@Data
public class ArticleDetailVo {
    private String content;
    private int browseNum;
    private int enjoyNum;
    private int isUserEnjoyed;
    private List<OceanArticle> recommendList;
}
