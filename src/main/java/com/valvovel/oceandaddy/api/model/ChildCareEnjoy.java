/*
 * Material entry with URLs, counters and int flags; materialId is an Integer and may be null, and
 * isSelect is a public flag.
 */
package com.valvovel.oceandaddy.api.model;

import lombok.Data;

@Data
public class ChildCareEnjoy {
    private Integer materialId;
    private int categoryId;
    private String name;
    private String coverPicUrl;
    private String audioUrl;
    private int enjoyId;
    private int enjoyNum;
    private int isUserEnjoyed;
    private int status;
    private int subFlag;
    public boolean isSelect;
}
