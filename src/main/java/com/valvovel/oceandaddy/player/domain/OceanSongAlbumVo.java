/*
 * Album view that adds a play total, a song count and a theme name to the inherited OceanSongAlbum
 * fields; getAlbum and getAlsoListen return it.
 */
package com.valvovel.oceandaddy.player.domain;

public class OceanSongAlbumVo extends OceanSongAlbum {

    /**
     * totalPlayNum is a plain int and defaults to 0 when absent.
     */
    private int totalPlayNum;
    //歌曲数
    private int songNum;
    //属性主题
    private String themeName;

    public int getTotalPlayNum() {
        return totalPlayNum;
    }

    public void setTotalPlayNum(int totalPlayNum) {
        this.totalPlayNum = totalPlayNum;
    }

    public int getSongNum() {
        return songNum;
    }

    public void setSongNum(int songNum) {
        this.songNum = songNum;
    }

    public String getThemeName() {
        return themeName;
    }

    public void setThemeName(String themeName) {
        this.themeName = themeName;
    }

}
