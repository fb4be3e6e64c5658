/*
 * A write-only request body: it has setters and no getters, so its fields reach the server only
 * when the object is serialised by reflection.
 */
package com.valvovel.oceandaddy.player.domain;

/**
 * Body of mat/playlist/add: how far a material was played.
 */
public class PlayListDTO {
    private int categoryId;
    private int materialId;
    private int parentId;
    private int subFlag;
    /**
     * playLen is how far playback got and totalLen is the material's full length; the caller
     * chooses their unit.
     */
    private int playLen;
    private int totalLen;
    private String userId;

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public void setMaterialId(int materialId) {
        this.materialId = materialId;
    }

    public void setParentId(int parentId) {
        this.parentId = parentId;
    }

    public void setSubFlag(int subFlag) {
        this.subFlag = subFlag;
    }

    public void setPlayLen(int playLen) {
        this.playLen = playLen;
    }

    public void setTotalLen(int totalLen) {
        this.totalLen = totalLen;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
