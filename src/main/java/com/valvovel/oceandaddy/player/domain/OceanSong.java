/*
 * Holds one playable song with its server fields and client flags. fill() turns relative media
 * paths into full urls, and equality goes by id alone, so copies of a song from different lists
 * match.
 */
package com.valvovel.oceandaddy.player.domain;

import com.valvovel.oceandaddy.player.BuildConfig;

/**
 * A song or story as the player plays it, with the client's flags (selection, download, play list).
 */
public class OceanSong {
    private int id;
    private int songAlbumId;
    private int songType;
    private String name;
    private String pic;
    private String audioUrl;
    /**
     * The nested lyric object; its parsed line map is transient and is filled later through
     * setLyrics.
     */
    private Lyric lyric;
    private int lengthTime;
    private int playNum;
    private int showStatus;
    private int downStatus;
    private int source;
    private boolean playList;
    /**
     * A client-only selection mark, as in edit mode; equals and hashCode ignore it.
     */
    private boolean isSelect;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getSongAlbumId() {
        return songAlbumId;
    }

    public void setSongType(int songType) {
        this.songType = songType;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getAudioUrl() {
        return audioUrl;
    }

    public void setAudioUrl(String audioUrl) {
        this.audioUrl = audioUrl;
    }

    public Lyric getLyric() {
        return lyric;
    }

    public int getLengthTime() {
        return lengthTime;
    }

    public void setLengthTime(int lengthTime) {
        this.lengthTime = lengthTime;
    }

    public int getPlayNum() {
        return playNum;
    }

    public void setPlayNum(int playNum) {
        this.playNum = playNum;
    }

    public int getShowStatus() {
        return showStatus;
    }

    public int getDownStatus() {
        return downStatus;
    }

    public void setDownStatus(int downStatus) {
        this.downStatus = downStatus;
    }

    public void setSource(int source) {
        this.source = source;
    }

    public void setPlayList(boolean playList) {
        this.playList = playList;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    /**
     * Completes relative picture and audio paths with the resource prefix.
     */
    public void fill() {
        if (pic != null && !pic.contains("://")) pic = String.format(BuildConfig.RESOURCE_PREFIX, pic);
        if (audioUrl != null && !audioUrl.contains("://")) audioUrl = String.format(BuildConfig.RESOURCE_PREFIX, audioUrl);
    }

    /**
     * The same song (same id), whichever list the object came from.
     */
    @Override
    public boolean equals(Object o) {
        // Only id is compared, so any two objects whose id was never set (both 0) are equal.
        return o instanceof OceanSong && ((OceanSong) o).id == id;
    }

    @Override
    public int hashCode() {
        // Returning id keeps hashCode consistent with equals for hash sets and maps.
        return id;
    }
}
