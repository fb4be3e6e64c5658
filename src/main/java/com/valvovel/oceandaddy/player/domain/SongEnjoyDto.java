/*
 * Request body for ApiStores.editEnjoy, pairing a song id with an int type whose values are not
 * defined here.
 */
package com.valvovel.oceandaddy.player.domain;

public class SongEnjoyDto {
    private int songId;
    /**类型*/
    private int type;
    public void setSongId(int songId) {
        this.songId = songId;
    }
    public void setType(int type) {
        this.type = type;
    }
    public int getSongId() {
        return songId;
    }

    public int getType() {
        return type;
    }
}
