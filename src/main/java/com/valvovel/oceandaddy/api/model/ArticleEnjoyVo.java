/*
 * An article entry with counters; enjoyNum is an Integer, so it may be null where the int fields
 * read 0.
 */
package com.valvovel.oceandaddy.api.model;

import lombok.Data;

@Data
public class ArticleEnjoyVo {
    private int id;
    private int articleId;
    private String title;
    private String pic;
    private int browseNum;
    private Integer enjoyNum;
    private int status;
    /**
     * Public, so callers can set it directly; Lombok names its accessors isSelect() and
     * setSelect().
     */
    public boolean isSelect;
}
