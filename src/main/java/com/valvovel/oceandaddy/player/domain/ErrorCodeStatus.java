/*
 * Lists server result codes with user-facing messages, read through code() and message().
 */
package com.valvovel.oceandaddy.player.domain;

public enum ErrorCodeStatus {

    /*
     *	公用的错误码
     */
    SUCCESS(10000, "成功"),
    ERROR_USER_PWD_INVALID(10001, "登陆失败，密码错误"),
    ERROR_USER_NOT_EXEIT(10002, "登陆失败，用户不存在"),
    ERROR_LOGIN_INVALID(10003, "登陆失效，请重新登陆"),
    ERROR_USER_EXP(10004, "登陆失败，账号异常"),


    /*
     *	请求参数相关的错误码
     */
    ERROR_MISSING_REQUEST_PARAM(20001, "缺少必须的请求参数"),
    ERROR_PARAMETER_TYPE_MISMATCH(20002, "参数类型不匹配"),
    ERROR_PARAMETER_NOT_VALID(20003, "参数认证失败"),

    /*
     * 课程相关的
     * */
    ERROR_ORDER_FAIL(30001, "课程下单失败，请稍后再试"),
    ERROR_PAYTYPE_INVALID(30002, "支付方式错误，请重新选择"),

    /*
     * 数据库操作相关的错误码
     */
    ERROR_DATA_NOT_FOUND(40001, "数据未找到"),

    /*
     *	其他
     */
    ERROR_99999("服务器有异常，请稍后重试");

    ;

    public static final String PREFIX = "ERROR_";
    private int code;
    private String message;

    // 这里自定义，返回统一异常码的请参考上面枚举类名称命名规则
    // (返回前端统一异常码)将枚举名称 "_" 和之后字符生成的 int 类型的值
    // 这个异常码图方便，可以根据这种模式扩展
    ErrorCodeStatus( ) { this.code = fetchCode(); }

    ErrorCodeStatus(int code, String message) {
        this.code = code;
        this.message = message;
    }

    /**
     * For constants without an explicit code, the code comes from the name: ERROR_99999 minus the
     * ERROR_ prefix parses to 99999.
     */
    ErrorCodeStatus(String message) {
        this.code = fetchCode();
        this.message = message;
    }

    public int code(){
        return this.code;
    }

    public String message(){
        return this.message;
    }

    /**
     * name() is already set when the constructor body runs, so this works during construction. A
     * message-only constant whose name is not ERROR_ followed by digits makes parseInt throw
     * NumberFormatException while the enum class initializes.
     */
    private int fetchCode() {
        return Integer.parseInt(this.name().substring(PREFIX.length()));
    }
}
