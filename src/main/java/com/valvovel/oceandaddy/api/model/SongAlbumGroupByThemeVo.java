/*
 * Theme id and name with its total count and an OceanSongAlbumVo album list.
 */
package com.valvovel.oceandaddy.api.model;

import java.util.List;

import lombok.Data;

@Data
public class SongAlbumGroupByThemeVo {
    private int themeId;
    private String themeName;
    private int totalNum;
    private List<OceanSongAlbumVo> songAlbumList;
}
