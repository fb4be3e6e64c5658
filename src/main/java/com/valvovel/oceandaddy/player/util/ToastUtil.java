/*
 * Shows a short or a long toast of the given text, always made with the caller's application
 * context rather than the context passed in.
 */
package com.valvovel.oceandaddy.player.util;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {

    public static void showSortToast(Context context, String text) {
        Toast.makeText(context.getApplicationContext(), text, Toast.LENGTH_SHORT).show();
    }

    public static void showLongToast(Context context, String text) {
        Toast.makeText(context.getApplicationContext(), text, Toast.LENGTH_LONG).show();
    }
}
