package com.valvovel.oceandaddy.util;

import android.util.Log;

/**
 * The app-side name of player.util.LogUtil (d and the isDebug switch come from there), with
 * e(tag, content) added.
 */
public class LogUtil extends com.valvovel.oceandaddy.player.util.LogUtil {

    public static void e(String tag, String content) {
        if (isDebug) {
            Log.e(tag, content);
        }
    }
}
