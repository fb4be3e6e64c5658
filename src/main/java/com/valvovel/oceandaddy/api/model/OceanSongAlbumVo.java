/*
 * Adds a total play count and a song count to a song album record, through Lombok getters and
 * setters.
 */
package com.valvovel.oceandaddy.api.model;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class OceanSongAlbumVo extends OceanSongAlbum {
    //总播放量
    private int totalPlayNum;
    //歌曲数量
    private int songNum;
}
