/*
 * Lazily created singleton that reads and writes string values in the private "DeviceUtils"
 * preferences file. Both methods obtain the file through AppContext each time, so that context
 * must already be available.
 */
package com.valvovel.oceandaddy.player.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.valvovel.oceandaddy.player.AppContext;

/**
 * 存储 uuid
 */
public class SPUtils {
    private static SPUtils mSPUtils;

    public static String PREF_KEY_UUID = "uuid";

    /**
     * Double-checked locking, so that only one instance is created when threads race on first use.
     */
    public static SPUtils getInstance() {
        if (mSPUtils == null) {
            synchronized (SPUtils.class) {
                if (mSPUtils == null) {
                    mSPUtils = new SPUtils();
                }
            }
        }
        return mSPUtils;
    }

    public String getString(String key) {
        final SharedPreferences sp = AppContext.getContext().getSharedPreferences("DeviceUtils", Context.MODE_PRIVATE);
        // A missing key returns an empty string rather than null.
        return sp.getString(key, "");
    }

    public void put(String key, String value) {
        SharedPreferences sp = AppContext.getContext().getSharedPreferences("DeviceUtils", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(key, value);
        // commit writes synchronously before put returns.
        editor.commit();

    }
}
