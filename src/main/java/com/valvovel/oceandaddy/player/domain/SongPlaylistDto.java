/*
 * Request body for ApiStores.addPlayList, carrying a song id with played and total lengths as
 * ints.
 */
package com.valvovel.oceandaddy.player.domain;

public class SongPlaylistDto {
    /**
     * No check keeps playLen at or below totalLen; both default to 0.
     */
    private int playLen;
    private int songId;
    private int totalLen;
    public int getPlayLen() {
        return playLen;
    }

    public void setPlayLen(int playLen) {
        this.playLen = playLen;
    }

    public int getSongId() {
        return songId;
    }

    public void setSongId(int songId) {
        this.songId = songId;
    }

    public int getTotalLen() {
        return totalLen;
    }

    public void setTotalLen(int totalLen) {
        this.totalLen = totalLen;
    }
}
