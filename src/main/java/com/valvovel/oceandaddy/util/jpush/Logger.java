package com.valvovel.oceandaddy.util.jpush;

import android.util.Log;

import com.valvovel.oceandaddy.util.LogUtil;

/**
 * Log for the JPush receiver: d and e come from LogUtil, i and w are added; all follow its isDebug
 * switch.
 */
public class Logger extends LogUtil {

    public static void i(String tag, String content) {
        if (isDebug) {
            Log.i(tag, content);
        }
    }

    public static void w(String tag, String content) {
        if (isDebug) {
            Log.w(tag, content);
        }
    }
}
