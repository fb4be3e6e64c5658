package com.valvovel.oceandaddy.player.domain;

/**
 * A song as the material lists show it: the same song under the material names (title for name,
 * coverPicUrl for pic), with browseType 1 playable or 2 locked.
 */
public class SongMaterial extends OceanSong {
    private int browseType;

    public String getTitle() {
        return getName();
    }

    public String getCoverPicUrl() {
        return getPic();
    }

    public int getBrowseType() {
        return browseType;
    }

    public void setBrowseType(int browseType) {
        this.browseType = browseType;
    }
}
