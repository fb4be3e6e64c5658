/*
 * Configures the Glide instance: it routes URL fetching through OkHttp, sets the disk cache and an
 * optional memory cache, and picks the default bitmap decode format. The public static fields hold
 * the settings. config overwrites the disk-related ones, and applyOptions reads all of them while
 * Glide builds itself, so they must be set before then. The disk cache goes to the app's internal
 * cache when requested. Otherwise it goes to an external directory, with a switch to internal
 * storage when that directory cannot be created.
 */
package com.zenlarel.oops.image;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.Registry;
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.cache.DiskLruCacheFactory;
import com.bumptech.glide.load.engine.cache.InternalCacheDiskCacheFactory;
import com.bumptech.glide.load.engine.cache.LruResourceCache;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.module.AppGlideModule;
import com.bumptech.glide.request.RequestOptions;
import com.zenlarel.oops.util.OopsSdkLog;

import java.io.File;
import java.io.InputStream;

/**
 * Description 切换到OKHttp3实现图片加载任务，并可动态配置图片缓存
 * <p>
 * A simple AppGlideModule that demonstrates replacing Glide's HttpURLConnection
 * based image loading with OkHttp.
 */
public class OopsOkHttpGlideModule extends AppGlideModule {

    private static final String TAG = "OopsOkHttpGlideModule";

    /**
     * Description 磁盘图片缓存目录默认名称
     */
    private static final String DEFAULT_DIR_CACHE_NAME = "ImageCache";
    /**
     * Description 默认内存缓存大小
     */
    private static final int DEFAULT_MEMORY_CACHE_SIZE = 20 * 1024 * 1024;
    /**
     * Description 图片存储的最大大小
     */
    private static final int DEFAULT_DISK_CACHE_SIZE = 250 * 1024 * 1024;

    /**
     * Description 磁盘图片缓存存储一级目录
     */
    public static String sDirCacheName = DEFAULT_DIR_CACHE_NAME;
    /**
     * Description 图片缓存存储空间大小限制
     */
    public static int sMaxDiskCacheSize = DEFAULT_DISK_CACHE_SIZE;
    /**
     * Description 是否要求高质量图片
     */
    public static boolean sPreferHighImageQuality = false;
    /**
     * Description 内存缓存大小，不大于0时使用Glide默认值
     */
    public static int sMaxMemoryCacheSize = 0;
    /**
     * Description 是否使用内部存储数据空间
     */
    public static boolean sIsInternalStorage = false;
    /**
     * Description disk图片缓存存储路径(可外部路径，亦可内部路径)
     */
    public static File sDirParentDirectory = null;

    /**
     * Holds no state of its own; every setting comes from the static fields.
     */
    public OopsOkHttpGlideModule() {
        OopsSdkLog.v("OopsImageModule","OopsOkHttpGlideModule>>>");
    }

    /**
     * Description 创建加载框架实例之前的一次加载配置功能
     *
     * @param dirParentDirectory   disk图片缓存存储路径(可外部路径，亦可内部路径)
     * @param dirCacheName         disk图片缓存存储磁盘缓存一级目录
     * @param maxDiskCacheSize     disk图片磁盘缓存存储大小
     * @param preferHighImageQuality 是否要求高质量图片
     * @param isInternalDFC          是否使用内部存储路径
     */
    static void config(File dirParentDirectory, String dirCacheName,
                       int maxDiskCacheSize, boolean preferHighImageQuality, boolean isInternalDFC) {
        // A null parent stays null and is replaced in applyOptions by a directory named after the
        // package on external storage.
        sDirParentDirectory = dirParentDirectory;
        // A null name falls back to "ImageCache"; an empty string is kept as given.
        sDirCacheName = (dirCacheName == null) ? DEFAULT_DIR_CACHE_NAME : dirCacheName;
        // Zero or a negative size restores the default of 250 * 1024 * 1024 = 262144000 bytes.
        if (maxDiskCacheSize > 0)
            sMaxDiskCacheSize = maxDiskCacheSize;
        else
            sMaxDiskCacheSize = DEFAULT_DISK_CACHE_SIZE;
        sPreferHighImageQuality = preferHighImageQuality;
        sIsInternalStorage = isInternalDFC;
    }

    /**
     * Returning false tells Glide not to scan the manifest, so modules declared there are not
     * loaded.
     */
    @Override
    public boolean isManifestParsingEnabled() {
        //表明这个Module是否需要解析AndroidManifest.xml文件里面的metadata
        return false;
    }

    /**
     * Description 使用OkHttp加载URL
     */
    @Override
    public void registerComponents(Context context, Glide glide, Registry registry) {
        // replace removes Glide's own GlideUrl-to-InputStream loaders and puts OkHttp's in their
        // place, so network URL fetches go through OkHttp.
        registry.replace(GlideUrl.class, InputStream.class, new OkHttpUrlLoader.Factory());
    }

    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        OopsSdkLog.v(TAG, "applyOptions>>>" +
                "dirParentDirectory=" + sDirParentDirectory +
                ",sDirCacheName=" + sDirCacheName +
                ",sPreferHighImageQuality=" + sPreferHighImageQuality);
        builder.setLogLevel(Log.DEBUG);

        // config never sets sMaxMemoryCacheSize, so it stays 0 and Glide keeps its own memory
        // cache size unless this public field is assigned beforehand.
        if (sMaxMemoryCacheSize > 0) {
            builder.setMemoryCache(new LruResourceCache(sMaxMemoryCacheSize));
        }

        // Internal mode puts the cache in a sDirCacheName folder under the app's cache directory,
        // capped at sMaxDiskCacheSize bytes.
        if (sIsInternalStorage) {
            //disk缓存目录设置到应用程序内部空间
            builder.setDiskCache(new InternalCacheDiskCacheFactory(context, sDirCacheName, sMaxDiskCacheSize));
        } else {
            File dirParentDirectory = sDirParentDirectory;
            // With no configured parent, the directory is <external storage root>/<package name>,
            // and by default the cache sits in its ImageCache subfolder.
            if (dirParentDirectory == null) {
                //没有进行过配置，则使用外部存储下以包名命名的目录
                String packageName = context.getPackageName();
                dirParentDirectory
                        = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + packageName);
            }
            //设置到外部存储空间，目录不存在且无法创建时改用内部路径
            try {
                String fullPath = dirParentDirectory.getAbsolutePath();
                if (!dirParentDirectory.exists()) {
                    // The result of mkdirs is ignored. The existence check after it decides
                    // between external and internal storage, for example when external storage
                    // cannot be written.
                    dirParentDirectory.mkdirs();
                }
                if (dirParentDirectory.exists()) {
                    // DiskLruCacheFactory joins fullPath and sDirCacheName to form the cache
                    // folder.
                    builder.setDiskCache(new DiskLruCacheFactory(fullPath, sDirCacheName, sMaxDiskCacheSize));
                } else {
                    OopsSdkLog.w(TAG, "applyOptions>>>不存在指定的外部路径 fullPath=" + fullPath);
                    OopsSdkLog.w(TAG, "applyOptions>>>改用内部路径");
                    builder.setDiskCache(new InternalCacheDiskCacheFactory(context, sDirCacheName, sMaxDiskCacheSize));
                }
            } catch (Exception e) {
                // If anything throws, no disk cache is set here and Glide keeps its own default
                // disk cache.
                OopsSdkLog.e(TAG, "applyOptions>>>e=" + e.toString());
                e.printStackTrace();
            }
        }

        // ARGB_8888 uses 4 bytes per pixel against 2 for RGB_565, so a 1000x1000 image takes about
        // 4 MB instead of 2 MB. disallowHardwareConfig keeps decoded bitmaps in ordinary memory,
        // where their pixels can be read.
        builder.setDefaultRequestOptions(new RequestOptions()
                .format(sPreferHighImageQuality ? DecodeFormat.PREFER_ARGB_8888 : DecodeFormat.PREFER_RGB_565)
                .disallowHardwareConfig());
    }
}
