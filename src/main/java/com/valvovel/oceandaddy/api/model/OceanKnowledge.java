/*
 * Knowledge item with texts, media URLs, counters and status; isSelect is a public field that
 * Lombok also gives accessors.
 */
package com.valvovel.oceandaddy.api.model;

import lombok.Data;

@Data
public class OceanKnowledge {
    private int id;
    private String name;
    private String note;
    private String pic;
    private String graphic;
    private String videoUrl;
    private String creatorName;
    private int hits;
    private int enjoyNum;
    private int status;
    public boolean isSelect;
}
