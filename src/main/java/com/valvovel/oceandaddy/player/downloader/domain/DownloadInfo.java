/*
 * Holds the record of one download. The Builder fills url, path and data once. The setters let a
 * downloader update id, status, progress and size while it runs. MusicPlayerManagerImpl reads
 * status and path to decide whether to play a finished file from disk.
 */
package com.valvovel.oceandaddy.player.downloader.domain;

/**
 * One download: where from (url), where to (path), what it is (data, a JSON map the lists read),
 * its status and the bytes fetched so far of size.
 */
public class DownloadInfo {
    /**
     * These status codes are compared against status. MusicPlayerManagerImpl plays from path only
     * when status equals STATUS_COMPLETED and the file exists.
     */
    public static final int STATUS_DOWNLOADING = 2;
    public static final int STATUS_PAUSED = 4;
    public static final int STATUS_COMPLETED = 5;

    private String id;
    private String url;
    private String path;
    private String data;
    private int status;
    /**
     * progress and size are byte counts, so the share done is progress / size: 512 of 2048 bytes
     * is a quarter.
     */
    private long progress;
    private long size;
    /**
     * transient keeps this flag out of Java serialization, so a serialized record never carries a
     * selection.
     */
    private transient boolean select;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUrl() {
        return url;
    }

    public String getPath() {
        return path;
    }

    public String getData() {
        return data;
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

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    /**
     * Every setter writes the same instance, and build returns that object itself. Setter calls
     * made after build still change the built DownloadInfo.
     */
    public static class Builder {
        private final DownloadInfo info = new DownloadInfo();

        public Builder setUrl(String url) {
            info.url = url;
            return this;
        }

        public Builder setData(String data) {
            info.data = data;
            return this;
        }

        public Builder setPath(String path) {
            info.path = path;
            return this;
        }

        public DownloadInfo build() {
            return info;
        }
    }
}
