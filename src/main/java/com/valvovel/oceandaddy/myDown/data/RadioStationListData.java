package com.valvovel.oceandaddy.myDown.data;

import lombok.Data;

/**
 * A downloaded radio / listening-book chapter: the local file (also its audio url), its size in
 * bytes, and the material's title, cover and counts; select marks it in edit mode.
 */
@Data
public class RadioStationListData {
    private int materialId;
    private String title;
    private String coverPicUrl;
    private String audioUrl;
    private String filePath;
    private int size;
    private int lengthTime;
    private int playNum;
    private int commentNum;
    private boolean select;
}
