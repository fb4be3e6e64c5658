package com.valvovel.oceandaddy.util;

import android.util.Log;

import java.util.Map;

/**
 * Usage reports (search words, course clicks, video plays). There is no analytics service here,
 * so each report is written to the log.
 */
public class HttpReportUtils {
    private static final String TAG = "HttpReport";
    private static final String[] CATEGORIES = {"数学逻辑", "语言能力", "运动能力", "认知能力", "交际能力", "艺术素养", "自然科学", "想象创造"};

    /**
     * Name of a course category id 1 to 8 (as on the college screen), "" for any other id.
     */
    public static String getCategory(int categoryId) {
        return categoryId >= 1 && categoryId <= CATEGORIES.length ? CATEGORIES[categoryId - 1] : "";
    }

    public static void report(String event, Map<String, ?> params) {
        Log.i(TAG, event + " " + params);
    }
}
