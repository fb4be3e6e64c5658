/*
 * Application-side wrappers around android.util.Log that drop each message unless
 * OopsConfig.sbAllowAppLog is set. The flag is read on every call, so it can be toggled at
 * runtime. methodName is used as the String.format pattern for the remaining arguments.
 */
package com.zenlarel.oops.util;

import android.util.Log;

import com.zenlarel.oops.config.OopsConfig;

/**
 * For application.
 * Controlled by {@link OopsConfig#sbAllowAppLog}
 */
public class OopsLog {

    public static final void v(String tag, String methodName, Object... format) {
        if (!isAllowLog()) return;
        Log.v(tag, OopsTextUtil.formatString(methodName, format));
    }

    public static final void i(String tag, String methodName, Object... format) {
        if (!isAllowLog()) return;
        Log.i(tag, OopsTextUtil.formatString(methodName, format));
    }

    public static final void w(String tag, String methodName, Object... format) {
        if (!isAllowLog()) return;
        Log.w(tag, OopsTextUtil.formatString(methodName, format));
    }

    public static final void e(String tag, String methodName, Object... format) {
        if (!isAllowLog()) return;
        Log.e(tag, OopsTextUtil.formatString(methodName, format));
    }

    /**
     * Prints the stack trace, then logs methodName formatted with e.toString(), so methodName
     * needs one placeholder such as %s for the exception text to appear.
     */
    public static final void e(String tag, String methodName, Exception e) {
        if (!isAllowLog()) return;
        e.printStackTrace();
        Log.e(tag, OopsTextUtil.formatString(methodName, e.toString()));
    }

    public static final boolean isAllowLog() {
        return OopsConfig.sbAllowAppLog;
    }

    public static final void reportToServer(String message) {
    }

}
