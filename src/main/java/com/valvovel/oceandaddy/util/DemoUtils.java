package com.valvovel.oceandaddy.util;

import android.content.Context;
import android.content.pm.PackageManager;

import com.valvovel.oceandaddy.player.AppContext;

/**
 * Checks for the share clients (QQ, WeChat) on the device.
 */
public class DemoUtils {

    /**
     * True when any of the given packages is installed.
     */
    public static boolean isValidClient(String... packageNames) {
        Context context = AppContext.getContext();
        if (context == null) {
            return false;
        }
        PackageManager pm = context.getPackageManager();
        for (String name : packageNames) {
            try {
                pm.getPackageInfo(name, 0);
                return true;
            } catch (PackageManager.NameNotFoundException ignored) {
            }
        }
        return false;
    }
}
