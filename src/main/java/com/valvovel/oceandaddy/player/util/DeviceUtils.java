/*
 * Produces a device identifier: a UUID derived from the Android ID when one can be read, otherwise
 * a random UUID created once and kept through SPUtils under PREF_KEY_UUID so later calls return
 * the same value.
 */
package com.valvovel.oceandaddy.player.util;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import java.util.UUID;

public class DeviceUtils {

    /**
     * 获取并返回应用的android id
     *
     * @param context 上下文
     * @return 应用的android id，获取不到时返回空字符串
     */
    public static String getAndroidID(Context context) {
        String androidID = null;
        try {
            androidID = Settings.Secure.getString(context.getContentResolver(),
                    Settings.Secure.ANDROID_ID);
        } catch (Exception ex) {
        }

        // A failed lookup and a null result both become "", which getDeviceUUid treats as having
        // no Android ID.
        if (androidID == null) {
            androidID = "";
        }
        return androidID;
    }

    /**
     * 返回android id相关的设备UUID
     *
     * @param ctx 上下文
     * @return 设备唯一标识
     */
    private static String getDeviceUUid(Context ctx) {
        String id = getAndroidID(ctx);
        if (TextUtils.isEmpty(id)) {
            return "";
        }
        // Deterministic, so the same Android ID always gives the same UUID: the high half is the
        // sign-extended hash and the low half is the hash shifted into the top 32 bits.
        UUID uuid = new UUID(id.hashCode(), ((long) id.hashCode()) << 32);
        return uuid.toString();
    }

    /**
     * 返回应用自身的UUID，多次调用，优先返回底层记录的UUID。
     *
     * @return 应用UUID
     */
    private static String getAppUUid() {
        String r = SPUtils.getInstance().getString(SPUtils.PREF_KEY_UUID);
        // An empty stored value means none was saved yet, so one is generated and stored for later
        // calls.
        if (TextUtils.isEmpty(r)) {
            r = UUID.randomUUID().toString();
            SPUtils.getInstance().put(SPUtils.PREF_KEY_UUID, r);
        }

        return r;
    }

    /**
     * 优先返回设备Android ID唯一标识作为设备唯一标识，若无法获取到设备相关唯一标识，就返回应用自身
     * 的UUID能力来保证有个唯一标识符。
     * <p>
     * 应用自身UUID只在第一次调用时计算，后续都是返回保存在SharedPreferences里的值。
     *
     * @param ctx 上下文
     * @return 设备唯一标识
     */
    public static String getUUID(Context ctx) {
        String r = getDeviceUUid(ctx);

        if (TextUtils.isEmpty(r)) {
            r = getAppUUid();
        }

        return r;
    }
}
