package com.valvovel.oceandaddy;

/**
 * App-wide constants, plus the location the login screen last resolved.
 */
public class Constance {
    /**
     * Lebo cast SDK keys (placeholders: the cast SDK is a stand-in here).
     */
    public static final String LEBO_APP_ID = "oceandaddy-lebo-app-id";
    public static final String LEBO_APP_SECRET = "oceandaddy-lebo-app-secret";
    /**
     * WeChat open platform app id (placeholder: the WeChat SDK has no client here).
     */
    public static final String WX_APP_ID = "wxoceandaddy000000";

    /**
     * sourceType of generic comments (comment/list, comment/create): 2 育儿 article, 3 knowledge,
     * 4 topic.
     */
    public static final int SOURCETTPE_PARENTING = 2;
    public static final int SOURCETTPE_KNOWLEDGE = 3;
    public static final int SOURCETTPE_TOPIC = 4;

    /**
     * OceanCourse.verticalType: 1 takes a full row, 2 shares a row.
     */
    public static final int vertical = 1;
    public static final int horizontal = 2;

    /**
     * Delays in ms before a list's first load, so the loading view shows first.
     */
    public static final int loadingTime = 500;
    public static final int networkRequestTime = 300;

    /**
     * Filled by the login screen's location fix; empty until then.
     */
    public static String province = "";
    public static String city = "";
    public static String area = "";
}
