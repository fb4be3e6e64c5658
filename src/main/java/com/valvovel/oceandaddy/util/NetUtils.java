/*
 * Sorts the active connection into a small code for callers.
 */
package com.valvovel.oceandaddy.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

public class NetUtils {

    /**
     * 网络类型: 0 none, 1 WIFI, 2 3G/4G, 3 2G.
     */
    public static int getAPNType(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        // No connectivity service, no active network, or a network that is not connected all give
        // 0.
        if (info == null || !info.isConnected()) {
            return 0;
        }
        // Wi-Fi is checked first; only other connections are graded by subtype.
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return 1;
        }
        // The listed subtypes are 2G-class and give 3; every other subtype, including an unknown
        // one, gives 2.
        switch (info.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return 3;
            default:
                return 2;
        }
    }
}
