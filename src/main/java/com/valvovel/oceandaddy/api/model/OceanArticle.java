/*
 * Article summary; enjoyNum is boxed, so it stays null when the answer omits it.
 */
package com.valvovel.oceandaddy.api.model;

import lombok.Data;

@Data
public class OceanArticle {
    private int id;
    private String title;
    private String pic;
    private String content;
    private int browseNum;
    private Integer enjoyNum;
}
