package com.valvovel.oceandaddy.api.model;

import java.util.Date;

import lombok.Data;

/**
 * 评测题目表
 */
@Data
public class OceanEvaluateTopic {

    /**
     * content starts as an empty string rather than null, while every int field reads 0 until set.
     */
    private int id;
    //题目名称
    private String topicName;
    //子项id
    private int itemId;
    //分类id
    private int categoryId;
    //题目选项类型
    private int optionType;
    //必填标识
    private int requiredFlag;
    //题目选项列表
    private String optionArray;
    //排序字段
    private int sort;
    //状态
    private int status;
    //记录创建时间
    private Date createTime;
    //测评类型
    private int evaluateType;

    //分类名称
    private String categoryName;

    // 填写内容
    private String content = "";
}
