/*
 * Parent material with cover, content and counters; id, formId and lengthTime are boxed and stay
 * null when absent, while the int fields read 0.
 */
package com.valvovel.oceandaddy.api.model;

import lombok.Data;

@Data
public class OceanMaterialParent {
    private Integer id;
    private int categoryId;
    private Integer formId;
    private String name;
    private String coverPicUrl;
    private String content;
    private int browseType;
    private int enjoyNum;
    private int isUserEnjoyed;
    private Integer lengthTime;
    private int playBrowseNum;
    private int subNum;
}
