package com.valvovel.oceandaddy.util;

import android.os.Build;

/**
 * 设备信息: brand, model and Android version, e.g. "Xiaomi", "MI 8", "9".
 */
public class EquipmentUtil {

    public static String getDeviceBrand() {
        return Build.BRAND;
    }

    public static String getSystemModel() {
        return Build.MODEL;
    }

    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }
}
