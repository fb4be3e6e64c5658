/*
 * SDK-side counterpart of the application logger, gated by OopsConfig.sbAllowSdkLog, which is read
 * on every call. Messages are built by using methodName as the String.format pattern, so a literal
 * percent sign in it must be written as %%.
 */
package com.zenlarel.oops.util;

import android.util.Log;

import com.zenlarel.oops.config.OopsConfig;

/**
 * For sdk only.
 * Controlled by {@link OopsConfig#sbAllowSdkLog}
 */
public class OopsSdkLog {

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
     * Java picks the non-varargs Throwable overload below, so this prints the stack trace and logs
     * a message equal to e.toString().
     */
    public static final void e(String tag, Throwable e) {
        OopsSdkLog.e(tag, "%s", e);
    }

    public static final void e(String tag, String methodName, Throwable e) {
        if (!isAllowLog()) return;
        e.printStackTrace();
        Log.e(tag, OopsTextUtil.formatString(methodName, e.toString()));
    }

    private static final boolean isAllowLog() {
        return OopsConfig.sbAllowSdkLog;
    }

    public static final void reportToServer(String message) {
    }

}
