package com.valvovel.oceandaddy.api.model;

import lombok.Data;

/**
 * systemType is a primitive int, so it reads 0 when unset, never null.
 */
@Data
public class FeedbackDto {

	//意见反馈内容
	private String content;

	//网路环境
	private String network;

	//app版本
	private String appVersion;

	//手机位置
	private String position;

	//手机剩余空间
	private String freeSpace;

	//系统类型
	private int systemType;

	//手机参数
	private String phoneParam;
}
