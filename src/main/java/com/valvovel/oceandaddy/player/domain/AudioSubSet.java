/*
 * Mutable model of one downloadable audio item. It combines server fields such as title, URLs and
 * counts with client-side state for download progress, file size, selection and pause. Equality
 * and hashing use only materialId, so collections treat items with the same material id as one
 * whatever their other fields hold.
 */
package com.valvovel.oceandaddy.player.domain;

public class AudioSubSet {
    private int    materialId;         //素材id
    private String title;              //标题
    private String coverPicUrl;        //封面图
    private String audioUrl;           //网络播放地址
    private int    lengthTime;         //时长
    private int    playNum;            //播放数
    private int    commentNum;         //评论数
    private int    isDown = 0;         //是否下载
    private long   progress;           //音频文件的下载进度
    private long   size;               //文件的大小
    private int    subFlag;            //文件类型

    public int getMaterialId() {
        return materialId;
    }

    public void setMaterialId(int materialId) {
        this.materialId = materialId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCoverPicUrl() {
        return coverPicUrl;
    }

    public void setCoverPicUrl(String coverPicUrl) {
        this.coverPicUrl = coverPicUrl;
    }

    public String getAudioUrl() {
        return audioUrl;
    }

    public void setAudioUrl(String audioUrl) {
        this.audioUrl = audioUrl;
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

    public int getCommentNum() {
        return commentNum;
    }

    public void setCommentNum(int commentNum) {
        this.commentNum = commentNum;
    }

    /**
     * 设置是否下载的标识
     */
    public void setIsDown(int isDown) {
        // Stores any int; isDown starts at 0 and nothing here limits it to particular values.
        this.isDown = isDown;
    }


    public int getIsDown() {
        return isDown;
    }

    public void setProgress(long progress) {
        this.progress = progress;
    }

    public long getProgress() {
        return progress;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public long getSize() {
        return size;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public boolean isSelect() {
        return isSelect;
    }

    /**
     * The client-only flags start unselected and paused, and equals does not compare them.
     */
    private boolean isSelect = false;
    private boolean isPause  = true;

    public int getSubFlag() {
        return subFlag;
    }

    public void setSubFlag(int subFlag) {
        this.subFlag = subFlag;
    }

    /**
     * Returns false for null or any other type, since instanceof fails for both. Otherwise it
     * compares materialId alone, so two items with id 7 but a different subFlag or title are
     * equal.
     */
    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof AudioSubSet)) {
            return false;
        }
        AudioSubSet songVo = (AudioSubSet) obj;
        return materialId == songVo.materialId;
    }

    /**
     * Matches equals: the hash is the material id itself, so id 7 hashes to 7.
     */
    @Override
    public int hashCode() {
        return materialId;
    }

    public void setPause(boolean pause) {
        isPause = pause;
    }

    public boolean isPause() {
        return isPause;
    }
}
