/*
 * Holds one reply on a course: the replier's id, nickname and avatar, the baby's age, the course
 * id and cover, the reply text and its date as a string.
 */
package com.valvovel.oceandaddy.api.model;

import lombok.Data;

@Data
public class CourseReplyPush{
    /**
     * 回复者用户id
     */
    private String replyUserId;

    /**
     * 回复者昵称
     */
    private String replyUserName;

    /**
     * 回复者头像
     */
    private String avatarUrl;

    /**
     * 宝宝年龄
     */
    private Integer babyAge;

    /**
     * 课程id
     */
    private Integer courseId;

    /**
     * 评论内容
     */
    private String replyContent;

    /**
     * 课程封面
     */
    private String courseCoverUrl;

    /**
     * 发表时间
     */
    private String replyDate;
}
