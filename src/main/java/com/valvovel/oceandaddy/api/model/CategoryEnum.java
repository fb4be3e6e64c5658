package com.valvovel.oceandaddy.api.model;

/**
 * categoryId of a push message: which screen it opens.
 */
public enum CategoryEnum {
    CATEGORY_1(1),  //儿歌
    CATEGORY_2(2),  //故事
    CATEGORY_3(3),  //电台
    CATEGORY_4(4),  //文章
    CATEGORY_5(5),  //每周听
    CATEGORY_6(6),  //亲子资料
    CATEGORY_7(7),  //课程视频
    CATEGORY_8(8),  //话题
    CATEGORY_9(9),  //安全知识
    CATEGORY_10(10),//网页
    CATEGORY_11(11);//我的优惠券

    public final Integer code;

    CategoryEnum(Integer code) {
        this.code = code;
    }
}
