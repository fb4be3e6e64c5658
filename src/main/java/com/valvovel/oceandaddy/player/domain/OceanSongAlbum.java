/*
 * An album as the server sends it. It has no setters or constructor, so its fields get values only
 * by reflection, such as Gson parsing, and are read through the getters.
 */
package com.valvovel.oceandaddy.player.domain;

/**
 * A song album (nursery rhymes or stories).
 */
public class OceanSongAlbum {
    private int id;
    private String name;
    private String pic;
    private String note;
    private int hits;
    private int songType;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPic() {
        return pic;
    }

    public String getNote() {
        return note;
    }

    public int getHits() {
        return hits;
    }

    public int getSongType() {
        return songType;
    }
}
