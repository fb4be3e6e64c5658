// Stand-in for CretinAutoUpdate's AppUtils (not served here): dp conversion and a two-button
// AlertDialog.
package com.cretin.www.cretinautoupdatelibrary.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.res.Resources;
import android.text.TextUtils;

import com.cretin.www.cretinautoupdatelibrary.interfaces.OnDialogClickListener;

public class AppUtils {

    public static int dp2px(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Shows message with a cancel and an ok button; an empty title shows none.
     */
    public static void showDialog(Activity activity, String message, final OnDialogClickListener listener,
                                  boolean cancelable, String title, String cancelText, String okText) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setMessage(message)
                .setCancelable(cancelable)
                .setNegativeButton(cancelText, (dialog, which) -> listener.onCancelClick(dialog))
                .setPositiveButton(okText, (dialog, which) -> listener.onOkClick(dialog));
        if (!TextUtils.isEmpty(title)) {
            builder.setTitle(title);
        }
        builder.show();
    }
}
