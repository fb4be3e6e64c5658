/*
 * String and file helpers: formatting and emptiness checks, rendering a byte array as text,
 * reading a whole asset or file into one string, and turning a byte count into a short size label.
 * The readers log failures through the SDK logger and return null instead of throwing.
 */
package com.zenlarel.oops.util;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;

public class OopsTextUtil {

    private static final String TAG = "OopsTextUtil";

    /**
     * Unit labels indexed by how many times the size was divided by 1024; G is the cap.
     */
    private static final String[] SIZE_UNIT = {"B", "KB", "M", "G"};

    private static final String COMMA = ",";
    private static final String BRACKET_LEFT = "{";
    private static final String BRACKET_RIGHT = "}";

    public static final String formatString(String msg, Object... format) {
        return String.format(msg, format);
    }

    public static final boolean isEmpty(String msg) {
        // True for null or a zero-length string; whitespace counts as content.
        return  (msg == null || msg.length() == 0);
    }

    /**
     * Renders signed byte values in braces separated by commas, for example {1,-2,127}; an empty
     * array gives {} and null gives null.
     */
    public static String convertArray(byte[] array) {
        if (array == null) {
            return null;
        }
        StringBuilder builder = new StringBuilder();
        builder.append(BRACKET_LEFT);
        int i = 0;
        for (i = 0; i < array.length; i++) {
            builder.append(array[i]);
            if (i != array.length - 1) {
                builder.append(COMMA);
            }
        }
        builder.append(BRACKET_RIGHT);
        return builder.toString();
    }

    public static final String readFromAssets(Context context, String assetsName) {
        BufferedReader bufferedReader = null;
        try {
            AssetManager am = context.getResources().getAssets();
            // Decodes with the platform default charset.
            InputStreamReader inputStreamReader = new InputStreamReader(am.open(assetsName));
            bufferedReader = new BufferedReader(inputStreamReader);
            StringBuilder builder = new StringBuilder();
            String line = "";
            // Lines are appended without separators, so the returned text has its line breaks
            // removed.
            while ((line = bufferedReader.readLine()) != null) {
                builder.append(line);
            }

            return builder.toString();
        } catch (Exception e) {
            e.printStackTrace();
            OopsSdkLog.e(TAG, "readStringFromAssets>>>assetsName=%s,e=%s", assetsName, e.toString());
        } finally {
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        return null;
    }

    /**
     * Reads the file with the platform default charset, joining lines without separators. Returns
     * null if the file is missing or unreadable.
     */
    public static final String readFromPath(String path) {
        InputStream in = null;
        BufferedReader reader = null;
        try {
            File file = new File(path);
            in = new FileInputStream(file);
            reader = new BufferedReader(new InputStreamReader(in));

            StringBuilder builder = new StringBuilder();
            String line = "";
            while ((line = reader.readLine()) != null) {
                builder.append(line);
            }

            return builder.toString();
        } catch (Exception e) {
            e.printStackTrace();
            OopsSdkLog.e(TAG, "readFromPath>>>path=%s,e=%s", path, e.toString());
            return null;
        } finally {
            // Each close is wrapped separately so that a failure in one still lets the other run.
            if (in != null) {
                try {
                    in.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (reader != null) {
                try {
                    reader.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

    }

    /**
     * Divides by 1024 while the value is strictly above 1024, truncating each time: 1024 stays
     * 1024B, 1536 becomes 1KB, and 5000000 goes to 4882 then 4, giving 4M. Values past the G range
     * stay in G, and zero or negative sizes come back unchanged in B.
     */
    public static String parseFileSize(long size, boolean containUnit) {
        int level = 0;
        String tailStr = "";
        while (size > 1024 && level < SIZE_UNIT.length - 1) {
            size = size / 1024;
            level++;
        }
        // With containUnit false only the truncated number is returned, so 4 KB and 4 M both read
        // as 4.
        if (containUnit)
            tailStr = SIZE_UNIT[level];

        return size + tailStr;
    }

    public static String parseFileSize(long size) {
        return parseFileSize(size, true);
    }
}
