/*
 * Pairs each result with a numeric code and a message; most entries give both, while an entry
 * named with the ERROR_ prefix plus digits can take its code from its own name.
 */
package com.valvovel.oceandaddy.api.model;

public enum ErrorCode
{
	SUCCESS(10000, "成功"),
	ERROR_USER_PWD_INVALID(10001, "登陆失败，密码错误"),
	ERROR_USER_NOT_EXEIT(10002, "登陆失败，用户不存在"),
	ERROR_LOGIN_INVALID(10003, "登陆失效，请重新登陆"),
	ERROR_USER_EXP(10004, "登陆失败，账号异常"),
	ERROR_MISSING_REQUEST_PARAM(20001, "缺少必须的请求参数"),
	ERROR_PARAMETER_TYPE_MISMATCH(20002, "参数类型不匹配"),
	ERROR_PARAMETER_NOT_VALID(20003, "参数认证失败"),
	ERROR_ORDER_FAIL(30001, "课程下单失败，请稍后再试"),
	ERROR_PAYTYPE_INVALID(30002, "支付方式错误，请重新选择"),
	ERROR_DATA_NOT_FOUND(40001, "数据未找到"),
	ERROR_99999("服务器有异常，请稍后重试"),
	;

	public final static String PREFIX = "ERROR_";
	
	private int code;
	private String message;

	private ErrorCode() {
		this.code = fetchCode();
	}

	private ErrorCode(int code, String message) {
		this.code = code;
		this.message = message;
	}

	private ErrorCode(String message) {
		this.code = fetchCode();
		this.message = message;
	}

	public int code() {
		return code;
	}

	public String message() {
		return message;
	}

	/**
	 * Example: ERROR_99999 drops the six-character prefix, leaving 99999; a name with no digits
	 * after the prefix would throw NumberFormatException while the enum loads.
	 */
	private int fetchCode() {
		String key = this.name();
		int len = PREFIX.length();
		String num = key.substring(len);
		return Integer.parseInt(num);
	}
}
