/*
 * A write-only request body: it has only setters, so the fields reach the server only when the
 * object is serialised by reflection.
 */
package com.valvovel.oceandaddy.player.domain;

/**
 * Body of mat/soundRecord: a recording the user made to a song.
 */
public class SoundRecordDTO {
    /**
     * songId names the song the recording was made on; userId is a string, as in PlayListDTO.
     */
    private int songId;
    private int soundType;
    private String name;
    /**
     * audioUrl and coverPicUrl are sent as given, with none of OceanSong.fill's prefixing.
     */
    private String audioUrl;
    private String coverPicUrl;
    private int lengthTime;
    private String userId;

    public void setSongId(int songId) {
        this.songId = songId;
    }

    public void setSoundType(int soundType) {
        this.soundType = soundType;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setAudioUrl(String audioUrl) {
        this.audioUrl = audioUrl;
    }

    public void setCoverPicUrl(String coverPicUrl) {
        this.coverPicUrl = coverPicUrl;
    }

    public void setLengthTime(int lengthTime) {
        this.lengthTime = lengthTime;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
