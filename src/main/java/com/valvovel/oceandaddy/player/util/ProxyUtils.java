package com.valvovel.oceandaddy.player.util;

import android.content.Context;

import java.io.File;

public class ProxyUtils {

    /**
     * Where the video cache proxy keeps what it has downloaded: video-cache in the app's external
     * cache directory, or in its internal one when there is no external storage.
     */
    public static File getVideoCacheDir(Context context) {
        File base = context.getExternalCacheDir();
        return new File(base != null ? base : context.getCacheDir(), "video-cache");
    }
}
