/*
 * A comment with author, content, counters and int flags; children holds further CommentInfo
 * entries of the same shape, so replies can nest to any depth.
 */
package com.valvovel.oceandaddy.api.model;

import java.util.List;

import lombok.Data;

@Data
public class CommentInfo {
    private int id;
    private int sourceId;
    /**
     * Compare against Constance's SOURCETTPE_* codes.
     */
    private int sourceType;
    private int parentId;
    private String fromUserId;
    private String fromUserName;
    private String fromUserAvatar;
    private String toUserName;
    private String content;
    private String pics;
    private String createTime;
    private int praiseNum;
    private int praised;
    private int followed;
    private int babyAge;
    private List<CommentInfo> children;
}
