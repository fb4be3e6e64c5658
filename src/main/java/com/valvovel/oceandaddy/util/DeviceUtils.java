/*
 * Produces an identifier string, preferring one derived from the Android ID and falling back to a
 * random UUID that is stored once in preferences.
 */
package com.valvovel.oceandaddy.util;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import java.util.UUID;

public class DeviceUtils {

    /**
     * 获取设备的android id
     */
    public static String getAndroidID(Context context) {
        String id = null;
        try {
            id = Settings.Secure.getString((context).getContentResolver(),
                    Settings.Secure.ANDROID_ID);
        } catch (Exception e) {

        }

        // A failed lookup and a null result both become an empty string, which getDeviceUUid
        // treats as missing.
        return id == null ? "" : id;
    }

    /**
     * 获取设备的UUID
     */
    private static String getDeviceUUid(Context context) {
        String androidID = getAndroidID(context);
        if (TextUtils.isEmpty(androidID)) {
            return "";
        }
        long hash = androidID.hashCode();
        // The int hash is sign-extended to a long. For hash 1 the result is
        // 00000000-0000-0001-0000-000100000000, so the same Android ID always yields the same
        // string.
        UUID deviceUUid = new UUID(hash, hash << 32);
        return deviceUUid.toString();
    }

    /**
     * 获取app的UUID
     */
    private static String getAppUUid() {
        String uuid = SPUtils.getInstance().getString(SPUtils.PREF_KEY_UUID);
        // The UUID is generated only on first use; later calls return the saved value.
        if (TextUtils.isEmpty(uuid)) {
            uuid = UUID.randomUUID().toString();
            SPUtils.getInstance().put(SPUtils.PREF_KEY_UUID, uuid);
        }
        return uuid;
    }

    /**
     * 获取uuid，预先获取设备的UUID，如果为空，则获取app的UUID
     */
    public static String getUUID(Context context) {
        String uuid = getDeviceUUid(context);
        if (TextUtils.isEmpty(uuid)) {
            uuid = getAppUUid();
        }
        return uuid;
    }
}
