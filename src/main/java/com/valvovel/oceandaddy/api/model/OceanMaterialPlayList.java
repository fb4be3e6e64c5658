/*
 * Play history entry with ids, title, cover, double progress and play time text; id is boxed, and
 * isSelect and isSelectDelete are separate public flags.
 */
package com.valvovel.oceandaddy.api.model;

import lombok.Data;

@Data
public class OceanMaterialPlayList {
    private Integer id;
    private int materialId;
    private int parentId;
    private int categoryId;
    private int subFlag;
    private String title;
    private String coverPicUrl;
    private double progress;
    private String playTime;
    public boolean isSelect;
    public boolean isSelectDelete;
}
