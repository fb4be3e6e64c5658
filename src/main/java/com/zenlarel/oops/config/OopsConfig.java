/*
 * Holds app-wide static settings: flags, timings, server URLs, and directory paths that setup
 * computes once from the package name. setup must run before the path getters are used; until
 * then, every getter except getAssetsDirPath returns null. Internal paths live under
 * /data/data/<package>. External paths sit under the external storage root, or fall back to the
 * internal root when storage is not mounted.
 */
package com.zenlarel.oops.config;

import android.content.Context;
import android.os.Environment;

import com.zenlarel.oops.util.OopsSdkLog;
import com.zenlarel.oops.util.OopsTextUtil;

/**
 * App配置
 */
public class OopsConfig
{
    private static final String TAG = "OopsConfig";

    public static boolean sbAllowSdkLog = true;
    public static boolean sbAllowAppLog = true;
    public static boolean sbSetLocale = true;
    public static boolean sDebugCrashIfNonDefaultConstructor = true;
    public static boolean sDebugCrashIfNoCorrespondingPresenter = true;
    public static boolean sDebugExitWhenUncaughtCrash = true;
    public static boolean sbAllowAutoSaveController = true;

    public static int sLauncherStayTime = 2000;//启动页停留时间
    public static int sClickIntervalTime = 500;

    /**
     * Both URLs start null, and setup does not assign them.
     */
    public static String sHttpBaseUrl;
    public static String sHttpUpgradeUrl;

    private static String ssAppInternalDirPath;
    private static String ssAppExternalDirPath;
    private static String ssDocumentsDirPath;
    private static String ssCacheDirPath;
    private static String ssDownloadDirPath;
    private static String ssUpgradeDirPath;
    private static String ssSettingsDirPath;
    private static String ssThemeDirPath;
    private static String ssDatabaseDirPath;
    private static String ssOptionalAssetsDirPath;

    public static void setup(Context ctx){
        // For package com.example.app this yields /data/data/com.example.app.
        ssAppInternalDirPath = "/data/data/" + ctx.getPackageName();
        // This path is computed before the mount check so that it can be replaced below; for
        // example, a storage root of /sdcard gives /sdcard/com.example.app.
        ssAppExternalDirPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + ctx.getPackageName();
        // cannot access Environment.getExternalStorageDirectory()
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()))
        {
            // When storage is not mounted, the cache, download, upgrade and theme paths fall under
            // the internal root instead.
            ssAppExternalDirPath = ssAppInternalDirPath;
        }

        // The documents, settings, databases and optional assets paths always use the internal
        // root, so they do not change with the mount state; for example, this one becomes
        // /data/data/com.example.app/documents.
        ssDocumentsDirPath = OopsTextUtil.formatString("%s/documents", ssAppInternalDirPath);
        ssCacheDirPath = OopsTextUtil.formatString("%s/cache", ssAppExternalDirPath);
        ssDownloadDirPath = OopsTextUtil.formatString("%s/download", ssAppExternalDirPath);
        ssUpgradeDirPath = OopsTextUtil.formatString("%s/upgrade", ssAppExternalDirPath);
        ssSettingsDirPath = OopsTextUtil.formatString("%s/settings", ssAppInternalDirPath);
        ssThemeDirPath = OopsTextUtil.formatString("%s/themes", ssAppExternalDirPath);
        ssDatabaseDirPath = OopsTextUtil.formatString("%s/databases", ssAppInternalDirPath);
        ssOptionalAssetsDirPath = OopsTextUtil.formatString("%s/optional_assets", ssAppInternalDirPath);

        OopsSdkLog.v(TAG, "setup>>>" + "ssDocumentsDirPath=%s", ssDocumentsDirPath);
        OopsSdkLog.v(TAG, "setup>>>" + "ssCacheDirPath=%s", ssCacheDirPath);
        OopsSdkLog.v(TAG, "setup>>>" + "ssDownloadDirPath=%s", ssDownloadDirPath);
        OopsSdkLog.v(TAG, "setup>>>" + "ssUpgradeDirPath=%s", ssUpgradeDirPath);
        OopsSdkLog.v(TAG, "setup>>>" + "ssSettingsDirPath=%s", ssSettingsDirPath);
        OopsSdkLog.v(TAG, "setup>>>" + "ssDatabaseDirPath=%s", ssDatabaseDirPath);
        OopsSdkLog.v(TAG, "setup>>>" + "ssOptionalAssetsDirPath=%s", ssOptionalAssetsDirPath);
    }

    public static final String getAssetsDirPath(){
        return "";
    }

    public static final String getOptionalAssetsDirPath(){
        return ssOptionalAssetsDirPath;
    }

    public static String getDocumentsDirPath(){
        return ssDocumentsDirPath;
    }

    public static final String getCacheDirPath(){
        return ssCacheDirPath;
    }

    public static String getDownloadDirPath(){
        return ssDownloadDirPath;
    }

    public static String getUpgradeDirPath(){
        return ssUpgradeDirPath;
    }

    public static String getSettingsDirPath(){
        return ssSettingsDirPath;
    }

    public static String getThemesDirPath(){
        return ssThemeDirPath;
    }

    public static String getDatabaseDirPath(){
        return ssDatabaseDirPath;
    }
}
