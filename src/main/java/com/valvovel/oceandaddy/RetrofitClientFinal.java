package com.valvovel.oceandaddy;

import com.valvovel.oceandaddy.player.AppContext;
import com.valvovel.oceandaddy.player.BuildConfig;
import com.valvovel.oceandaddy.player.util.AppInfoUtils;

/**
 * Network settings and session values shared by the Retrofit clients and the screens: the server
 * address, the login token and user id, channel names and a few player flags.
 */
public class RetrofitClientFinal {
    /**
     * The server address is a setting: the system property oceandaddy.endpoint when set, else the
     * build's ENDPOINT. Always ends with '/', as Retrofit wants.
     */
    private static String setting = endpoint();
    public static boolean production = false;
    public static String baseUrl = setting;
    public static String productionUrl = setting;

    public static String privacy_agreement_url = setting + "page/privacy";
    public static String user_agreement_url = setting + "page/agreement";

    public static final String channel_oppo = "oppo";
    public static final String channel_vivo = "vivo";
    public static final String channel_huawei = "huawei";
    public static final String channel_xiaomi = "xiaomi";
    public static final String channel_tencent = "tencent";
    public static final String channel_lenovo = "lenovo";
    public static final String channel_meizu = "meizu";
    public static final String channel_ali = "ali";
    public static final String channel_360 = "360";
    public static final String channel_baidu = "baidu";

    /**
     * Sent raw in the Authorization header; "" means no user (guest or logged out).
     */
    public static String token = "";
    public static String loginUserId = "";
    /**
     * Set by the Lebo cast SDK's bind callback.
     */
    public static boolean isBindSdk = false;
    /**
     * Sleep timer type chosen in the player: 0 off, 5 stop after the current song, others timed.
     */
    public static int TimingType = 0;
    /**
     * Floating mini player: 1 collapsed circle, 2 full bar, 3 closed; 0 until the user picks one.
     */
    private static int showSuspensionName = 0;
    /**
     * Set when a guest is sent to log in on the way to adding a baby.
     */
    private static boolean isTouristAddBbay = false;

    private static String endpoint() {
        String e = System.getProperty("oceandaddy.endpoint");
        if (e == null || e.isEmpty()) {
            e = BuildConfig.ENDPOINT;
        }
        return e.endsWith("/") ? e : e + "/";
    }

    /**
     * The base URL to build clients with now. When the setting changed since it was last read
     * (a test starts another server in the same process), the URLs follow it.
     */
    public static synchronized String getUseBaseUrl() {
        String now = endpoint();
        if (!now.equals(setting)) {
            setting = now;
            baseUrl = now;
            productionUrl = now;
            privacy_agreement_url = now + "page/privacy";
            user_agreement_url = now + "page/agreement";
        }
        return production ? productionUrl : baseUrl;
    }

    public static String getToken() {
        return token;
    }

    public static void setToken(String token) {
        RetrofitClientFinal.token = token == null ? "" : token;
    }

    public static void setLoginUserId(String loginUserId) {
        RetrofitClientFinal.loginUserId = loginUserId;
    }

    /**
     * The app's version name, sent as x_version / appVersion.
     */
    public static String getX_version() {
        String v = AppInfoUtils.getVersionName(AppContext.getContext());
        return v == null ? "" : v;
    }

    public static int getShowSuspensionName() {
        return showSuspensionName;
    }

    public static void setShowSuspensionName(int showSuspensionName) {
        RetrofitClientFinal.showSuspensionName = showSuspensionName;
    }

    public static void setIsTouristAddBbay(boolean isTouristAddBbay) {
        RetrofitClientFinal.isTouristAddBbay = isTouristAddBbay;
    }
}
