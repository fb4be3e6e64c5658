/*
 * Silk bag item with title, cover, district and counters; enjoyNum is an Integer and may be null.
 */
package com.valvovel.oceandaddy.api.model;

import lombok.Data;

@Data
public class SilkBag {
    private int materialId;
    private String title;
    private String coverPicUrl;
    private String districtName;
    private int browseNum;
    private Integer enjoyNum;
    private int isUserEnjoyed;
}
