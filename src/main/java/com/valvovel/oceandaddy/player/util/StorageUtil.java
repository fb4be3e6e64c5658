package com.valvovel.oceandaddy.player.util;

import android.os.Environment;

import java.io.File;

public class StorageUtil {

    /**
     * Download path of a song: MyMusic/Music/name+suffix on external storage (the folder the cache
     * screen counts and clears), e.g. ".../MyMusic/Music/小星星.mp3". A '/' in the name becomes '_'.
     */
    public static String getExternalPath(String name, String suffix) {
        File dir = new File(Environment.getExternalStorageDirectory(), "MyMusic/Music");
        dir.mkdirs();
        return new File(dir, String.valueOf(name).replace('/', '_') + suffix).getAbsolutePath();
    }
}
