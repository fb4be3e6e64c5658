/*
 * Static helpers for app identity and display text: they hash a package's signing certificate into
 * a hex fingerprint, pick a device identifier from telephony or from DeviceUtils, map the mutable
 * _channel code to a RetrofitClientFinal channel string, read the version name, and format coupon
 * discounts, prices and use-type labels. The only shared state is _channel, which getChannel reads
 * on each call, so a change to it applies from the next call.
 */
package com.valvovel.oceandaddy.player.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.valvovel.oceandaddy.RetrofitClientFinal;

import java.math.BigDecimal;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class AppInfoUtils {
    /**
     * Passed straight to MessageDigest.getInstance, so it must be an algorithm name the platform's
     * providers accept.
     */
    public static final String SHA1 = "SHA1";
    /**
     * Public and non-final, so any caller can change it; codes outside 1 to 10 make getChannel
     * return its default string.
     */
    public static int _channel = 5;

    /**
     * @param context context
     * @param pkgName packageName
     * @param algorithm 加密算法（md5sha1）
     * @return 签名
     */
    public static String getSingInfo(Context context, String pkgName, String algorithm) {
        // Stays null unless algorithm equals SHA1, since only that branch assigns it.
        String singString = null;
        Signature[] signs = getSignatures(context, pkgName);
        // The break after the first match means only the first signature is hashed, even when the
        // package has several.
        for (Signature sign : signs) {
            if (SHA1.equals(algorithm)) {
                singString = getSignatureString(sign, SHA1);
                break;
            }
        }
        return singString;
    }

    /**
     * 获取签名信息
     */
    public static Signature[] getSignatures(Context context, String pkgName) {
        try {
            PackageManager pm = context.getPackageManager();
            // GET_SIGNATURES fills PackageInfo.signatures; an unknown package lands in the catch
            // and the method returns null.
            PackageInfo pis = pm.getPackageInfo(pkgName, PackageManager.GET_SIGNATURES);
            return pis.signatures;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static String getSignatureString(Signature sig, String algorithm) {
        byte[] hexBytes = sig.toByteArray();
        // Returned unchanged when the digest algorithm is unavailable, so callers get this marker
        // text instead of an exception.
        String fingerprint = "error!";
        try {
            MessageDigest digest = MessageDigest.getInstance(algorithm);
            if (digest != null) {
                byte[] digestBytes = digest.digest(hexBytes);
                StringBuilder sb = new StringBuilder();
                for (byte digestByte : digestBytes) {
                    // OR-ing 0x100 forces three hex digits and substring(1, 3) keeps the last two,
                    // giving zero-padded lowercase pairs: byte 0x0A becomes 0x10A, "10a", then
                    // "0a".
                    sb.append(Integer.toHexString((digestByte & 0xFF) | 0x100).substring(1, 3));
                }
                fingerprint = sb.toString();
            }
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return fingerprint;
    }

    public static String getDeviceInfo(Context context) {
        String imei = null;
        try {
            TelephonyManager telephonyManager = (TelephonyManager) context
                    .getSystemService(Context.TELEPHONY_SERVICE);
            // getImei exists only from API 26 (O); older releases use getDeviceId.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                imei = telephonyManager.getImei();
            } else {
                imei = telephonyManager.getDeviceId();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (imei != null) {
            return imei;
        }

        // Fallback when no telephony id is available: an Android-ID-based or stored random UUID.
        String androidId = DeviceUtils.getUUID(context);

        return androidId;
    }


    //获取渠道号
    public static String getChannel() {
        // Returned when _channel matches none of the ten cases.
        String channel= "hpw";
        switch (_channel){
            case 1:
                channel = RetrofitClientFinal.channel_oppo;
                break;
            case 2:
                channel = RetrofitClientFinal.channel_vivo;
                break;
            case 3:
                channel = RetrofitClientFinal.channel_huawei;
                break;
            case 4:
                channel = RetrofitClientFinal.channel_xiaomi;
                break;
            case 5:
                channel = RetrofitClientFinal.channel_tencent;
                break;
            case 6:
                channel = RetrofitClientFinal.channel_lenovo;
                break;
            case 7:
                channel = RetrofitClientFinal.channel_meizu;
                break;
            case 8:
                channel = RetrofitClientFinal.channel_ali;
                break;
            case 9:
                channel = RetrofitClientFinal.channel_360;
                break;
            case 10:
                channel = RetrofitClientFinal.channel_baidu;
                break;
        }
        return channel;
    }

    public static String getVersionName(Context context) {
        // A null context yields "" rather than an exception; a failed package lookup below does
        // the same.
        if (context == null)
            return "";
        PackageManager packageManager = context.getPackageManager();
        PackageInfo packInfo = null;
        try {
            packInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return packInfo == null ? "" : packInfo.versionName;
    }

    /**
     * 折扣计算折扣数
     *
     * @param discount 券的折扣
     */
    public static String getDiscount(BigDecimal discount) {
        String dis = "";
        if (discount == null) {
            return dis;
        }
        // The discount is treated as a fraction and scaled by ten for display: 0.8 gives 8.0, 0.85
        // gives 8.5.
        float dis2 = 10F * discount.floatValue();
        int dis3 = (int) dis2;
        // A fractional part means the value is rounded to two places and scaled again, so 0.85
        // yields "8.5"; otherwise 0.8 yields "8" and zero or below yields "0".
        if (dis2 - dis3 > 0) {
            dis = dis + discount.setScale(2, BigDecimal.ROUND_HALF_UP).floatValue() * 10F;
        } else if (dis3 > 0) {
            dis = dis + dis3;
        } else {
            dis = dis + "0";
        }

        return dis;
    }

    /**
     * @param price 原价
     */
    public static String getPrice(BigDecimal price) {
        String op = "";
        if (price == null) {
            return op;
        } else {
            // intValue truncates toward zero, so this branch handles prices of at least 1 and the
            // else handles smaller, zero and negative prices.
            int i = price.intValue();
            if (i > 0) {
                BigDecimal bigDecimal = price.setScale(2, BigDecimal.ROUND_HALF_UP);
                float f = bigDecimal.floatValue();
                // Drops a zero fraction after rounding: 12.50 prints "12.5", 12.00 prints "12".
                if (f - bigDecimal.intValue() > 0) {
                    op = op + f;
                } else {
                    op = op + i;
                }
            } else {
                float f = price.floatValue();
                // An exact zero prints "0"; any other value below 1, such as 0.5, prints the
                // rounded float "0.5".
                if (f == 0F) {
                    op = op + i;
                } else {
                    op = op + price.setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
                }
            }
        }
        return op;
    }

    /**
     * 根据券使用条件，返回使用条件描述
     *
     * @param useType 使用条件类型(0全场通用 1指定课程分类 2指定商品分类 3指定课程 4指定商品)
     * @return 使用条件描述
     */
    public static String getUseTypeStr(int useType) {
        String typeStr = "";
        // Codes outside 0 to 4 give an empty string.
        switch (useType) {
            case 0:
                typeStr = "适用于全场通用";
                break;
            case 1:
                typeStr = "仅适用于指定课程分类";
                break;
            case 2:
                typeStr = "仅适用于指定商品分类";
                break;
            case 3:
                typeStr = "仅适用于指定课程";
                break;
            case 4:
                typeStr = "仅适用于指定商品";
                break;
            default:
                typeStr = "";
                break;
        }
        return typeStr;
    }
}
