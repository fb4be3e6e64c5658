/*
 * Static logging helpers that forward to android.util.Log only when the debug flag is on.
 */
package com.valvovel.oceandaddy.player.util;

import android.util.Log;

public class LogUtil {
    /**
     * Every method checks this flag first, so while it is false nothing is logged.
     */
    public static final boolean isDebug = false;

    /**
     * Fixed tag used by the overloads that take no tag.
     */
    private static final String TAG = "TAG";

    public static void e(String content) {
        if (isDebug) {
            Log.e(TAG, content);
        }

    }

    public static void w(String content) {
        if (isDebug) {
            Log.w(TAG, content);
        }
    }

    public static void d(String content) {
        if (isDebug) {
            Log.d(TAG, content);
        }
    }

    public static void d(String tag, String content) {
        if (isDebug) {
            Log.d(tag, content);
        }
    }

    /**
     * The int and boolean overloads join the value with "" to get the message string.
     */
    public static void d(String tag, int content) {
        if (isDebug) {
            Log.d(tag, content + "");
        }
    }

    public static void d(String tag, boolean content) {
        if (isDebug) {
            Log.d(tag, content+"");
        }
    }
}
