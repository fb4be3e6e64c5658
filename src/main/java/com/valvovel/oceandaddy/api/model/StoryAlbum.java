/*
 * Album with material and category ids, name, cover, subNum and browseType; formId is boxed and
 * may be null.
 */
package com.valvovel.oceandaddy.api.model;

import lombok.Data;

@Data
public class StoryAlbum {
    private int materialId;
    private int categoryId;
    private Integer formId;
    private String albumName;
    private String coverPicUrl;
    private int subNum;
    private int browseType;
}
