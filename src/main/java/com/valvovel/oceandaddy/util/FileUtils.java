package com.valvovel.oceandaddy.util;

import java.io.File;
import java.util.Locale;

/**
 * Cache sizes and clearing for the cache screen.
 */
public class FileUtils {

    /**
     * Bytes in a file, or in all files under a directory.
     */
    public static long getFileSizes(File file) {
        File[] children = file.listFiles();
        if (children == null) {
            return file.isFile() ? file.length() : 0;
        }
        long size = 0;
        for (File child : children) {
            size += getFileSizes(child);
        }
        return size;
    }

    /**
     * Deletes a directory with everything in it (or a single file).
     */
    public static void deleteDirWihtFile(File dir) {
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteDirWihtFile(child);
            }
        }
        dir.delete();
    }

    /**
     * e.g. 512 gives "512B", 1536 gives "1.50KB", 3145728 gives "3.00MB".
     */
    public static String FormetFileSize(long size) {
        if (size < 1024) {
            return size + "B";
        }
        String[] units = {"KB", "MB", "GB"};
        double value = size / 1024.0;
        int unit = 0;
        while (value >= 1024 && unit < units.length - 1) {
            value /= 1024;
            unit++;
        }
        return String.format(Locale.US, "%.2f%s", value, units[unit]);
    }
}
