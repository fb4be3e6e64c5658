/*
 * Lazily created singleton that reads and writes strings in the private "DeviceUtils" preferences
 * file. It opens that file from the application instance returned by TheApplication.getInstance().
 * PREF_KEY_UUID names one key callers can pass.
 */
package com.valvovel.oceandaddy.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.valvovel.oceandaddy.application.TheApplication;

public class SPUtils {

    public static String PREF_KEY_UUID = "uuid";
    private static SPUtils mSPUtils;

    public static SPUtils getInstance() {
        if (mSPUtils == null) {
            // The second null check inside the lock stops two threads that both saw null from each
            // creating an instance.
            synchronized (SPUtils.class) {
                if (mSPUtils == null) {
                    mSPUtils = new SPUtils();
                }
            }
        }
        return mSPUtils;
    }

    public String getString(String key) {
        // A key that was never stored reads as an empty string.
        return TheApplication.getInstance().getSharedPreferences("DeviceUtils", Context.MODE_PRIVATE)
                .getString(key, "");
    }

    public void put(String key, String value) {
        SharedPreferences.Editor editor = TheApplication.getInstance().getSharedPreferences("DeviceUtils", Context.MODE_PRIVATE).edit();
        editor.putString(key, value);
        // commit writes to disk on the calling thread before returning.
        editor.commit();
    }

}
