/*
 * A plain value holder. id and materialId identify the file, and status, progress and size hold
 * its download state; no method computes anything from them.
 */
package com.valvovel.oceandaddy.player.events;

/**
 * Download progress of one file: status, bytes so far and size.
 */
public class PlayEvent {
    private String id;
    private String materialId;
    private int status;
    /**
     * progress and size are longs, so byte counts of files over 2 GB fit without int overflow.
     */
    private long progress;
    private long size;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMaterialId() {
        return materialId;
    }

    public void setMaterialId(String materialId) {
        this.materialId = materialId;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public long getProgress() {
        return progress;
    }

    public void setProgress(long progress) {
        this.progress = progress;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }
}
