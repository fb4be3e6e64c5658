/*
 * Mutable event payload that groups several integer codes with one OceanCourseComment and a list
 * of integers. It is exposed only through getters and setters, with no validation.
 */
package com.valvovel.oceandaddy.event;

import com.valvovel.oceandaddy.api.model.OceanCourseComment;

import java.util.ArrayList;

public class CommentEvent {

    private int type;

    /**
     * The field is package-private, so classes in this package can read or replace it without the
     * accessors.
     */
    OceanCourseComment oceanCourseComment;
    private int status;
    private int commentId;
    private int isUserEnjoyed;

    /**
     * The list starts empty, so getSelectList returns a non-null list unless setSelectList was
     * given null. The getter returns this same list, so a caller's changes alter the event's
     * state.
     */
    private ArrayList<Integer> selectList = new ArrayList<>();


    /**
     * Stays 0 unless setLiveDelete is called.
     */
    private int liveDelete = 0;


    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public OceanCourseComment getOceanCourseComment() {
        return oceanCourseComment;
    }

    public void setOceanCourseComment(OceanCourseComment oceanCourseComment) {
        this.oceanCourseComment = oceanCourseComment;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getCommentId() {
        return commentId;
    }

    public void setCommentId(int commentId) {
        this.commentId = commentId;
    }

    public void setIsUserEnjoyed(int isUserEnjoyed) {
        this.isUserEnjoyed = isUserEnjoyed;
    }

    public int getIsUserEnjoyed() {
        return isUserEnjoyed;
    }

    public ArrayList<Integer> getSelectList() {
        return selectList;
    }

    public void setSelectList(ArrayList<Integer> selectList) {
        this.selectList = selectList;
    }

    public int getLiveDelete() {
        return liveDelete;
    }

    public void setLiveDelete(int liveDelete) {
        this.liveDelete = liveDelete;
    }
}
