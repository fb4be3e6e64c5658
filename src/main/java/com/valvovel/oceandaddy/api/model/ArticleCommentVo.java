/*
 * Extends the stored article comment with display data: author and reply-target users, praise
 * state and count, baby age, and nested replies of the same type. One object can therefore carry a
 * whole reply tree.
 */
package com.valvovel.oceandaddy.api.model;

import java.util.List;

public class ArticleCommentVo extends OceanArticleComment {
    private CommentUser commentUser;
    private CommentUser replyUser;
    /**
     * Starts at 2, as babyAge starts at 0, while the other fields start null until set.
     */
    private Integer praised = 2;
    private Integer praiseNum;
    private Integer babyAge = 0;
    /**
     * Each reply is itself an ArticleCommentVo and may hold its own replys list, or null when
     * never set.
     */
    private List<ArticleCommentVo> replys;

    public List<ArticleCommentVo> getReplys() {
        return replys;
    }

    public void setReplys(List<ArticleCommentVo> replys) {
        this.replys = replys;
    }

    public CommentUser getCommentUser() {
        return commentUser;
    }

    public void setCommentUser(CommentUser commentUser) {
        this.commentUser = commentUser;
    }

    public CommentUser getReplyUser() {
        return replyUser;
    }

    public void setReplyUser(CommentUser replyUser) {
        this.replyUser = replyUser;
    }

    public Integer getPraised() {
        return praised;
    }

    public void setPraised(Integer praised) {
        this.praised = praised;
    }

    public Integer getPraiseNum() {
        return praiseNum;
    }

    public void setPraiseNum(Integer praiseNum) {
        this.praiseNum = praiseNum;
    }

    public Integer getBabyAge() {
        return babyAge;
    }

    public void setBabyAge(Integer babyAge) {
        this.babyAge = babyAge;
    }

    @Override
    public boolean equals(Object obj) {
        ArticleCommentVo bean = (ArticleCommentVo) obj;
        return this.getCommentId() == bean.getCommentId();
    }
}
