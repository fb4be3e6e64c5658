// Stand-in for CretinAutoUpdate's ResUtils (not served here): strings from the application that
// AppUpdateUtils.init was given.
package com.cretin.www.cretinautoupdatelibrary.utils;

public class ResUtils {

    public static String getString(int resId) {
        return AppUpdateUtils.getContext().getString(resId);
    }
}
