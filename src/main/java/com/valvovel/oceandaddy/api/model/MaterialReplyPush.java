package com.valvovel.oceandaddy.api.model;

import lombok.Data;

@Data
public class MaterialReplyPush {
    private String replyUserId;// 回复人id
    private String replyUserName;// 回复人昵称
    private java.lang.String avatarUrl;// 回复人头像
    private java.lang.Integer babyAge;// 回复人宝宝月龄
    private java.lang.Integer materialId;// 资料主id
    private java.lang.Integer parentId;// 接收者id
    private java.lang.Integer categoryId;// 栏目id
    private java.lang.Integer subFlag;// 是否需要订阅
    private java.lang.String materialCoverUrl;// 资料封面图URL

    private String replyDate;//回复日期
    private String replyContent;//回复内容
    private String replyAvatarUrl; //回复头像

}
