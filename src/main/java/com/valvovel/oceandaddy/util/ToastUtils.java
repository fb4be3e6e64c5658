/*
 * Shows short or long toasts at the bottom, centre or top of the screen, using one Toast object
 * held in a static field. The first call creates it against the application instance from
 * TheApplication.getInstance(). Later calls reuse it, replacing text, duration and gravity, so a
 * new message replaces the one showing instead of queuing behind it. Every method does nothing
 * when the application instance is null.
 */
package com.valvovel.oceandaddy.util;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

import com.valvovel.oceandaddy.application.TheApplication;

/**
 * ToastUtils
 */
public class ToastUtils {

    /**
     * Shared by all six methods; each one resets duration and gravity because the last caller's
     * settings stay on the object.
     */
    private static Toast toast;

    /**
     * short Toast For Normal
     *
     * @param string 打印文本
     */
    public static void showShortToast(String string) {
        if (TheApplication.getInstance() != null) {
            if (toast == null) {
                toast = Toast.makeText(TheApplication.getInstance(), string, Toast.LENGTH_SHORT);
            } else {
                toast.setText(string);
                toast.setDuration(Toast.LENGTH_SHORT);
            }
            // The toast sits 64 dp above the bottom edge, converted to pixels; at density 2.0 that
            // is 128 px.
            toast.setGravity(Gravity.BOTTOM, 0, dip2px(TheApplication.getInstance(), 64));
            toast.show();
        }
    }

    public static void showShortToastCenter(String string) {
        if (TheApplication.getInstance() != null) {
            if (toast == null) {
                toast = Toast.makeText(TheApplication.getInstance(), string, Toast.LENGTH_SHORT);
            } else {
                toast.setText(string);
                toast.setDuration(Toast.LENGTH_SHORT);
            }
            // Gravity is set on every show because the shared toast keeps whatever position it was
            // last given.
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }
    }

    public static void showShortToastTop(String string) {
        if (TheApplication.getInstance() != null) {
            if (toast == null) {
                toast = Toast.makeText(TheApplication.getInstance(), string, Toast.LENGTH_SHORT);
            } else {
                toast.setText(string);
                toast.setDuration(Toast.LENGTH_SHORT);
            }
            toast.setGravity(Gravity.TOP, 0, 0);
            toast.show();
        }
    }

    /**
     * long Toast For Normal
     *
     * @param string 打印文本
     */
    public static void showLongToast(String string) {
        if (TheApplication.getInstance() != null) {
            if (toast == null) {
                toast = Toast.makeText(TheApplication.getInstance(), string, Toast.LENGTH_LONG);
            } else {
                toast.setText(string);
                toast.setDuration(Toast.LENGTH_LONG);
            }
            // Same 64 dp bottom offset as the short variant, so short and long toasts appear in
            // one place.
            toast.setGravity(Gravity.BOTTOM, 0, dip2px(TheApplication.getInstance(), 64));
            toast.show();
        }
    }

    public static void showLongToastCenter(String string) {
        if (TheApplication.getInstance() != null) {
            if (toast == null) {
                toast = Toast.makeText(TheApplication.getInstance(), string, Toast.LENGTH_LONG);
            } else {
                toast.setText(string);
                toast.setDuration(Toast.LENGTH_LONG);
            }
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }
    }

    public static void showLongToastTop(String string) {
        if (TheApplication.getInstance() != null) {
            if (toast == null) {
                toast = Toast.makeText(TheApplication.getInstance(), string, Toast.LENGTH_LONG);
            } else {
                toast.setText(string);
                toast.setDuration(Toast.LENGTH_LONG);
            }
            toast.setGravity(Gravity.TOP, 0, 0);
            toast.show();
        }
    }

    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel: 3 dp at density 1.5 gives 4.5
        // + 0.5 = 5.0, so 5 px.
        return (int) (dpValue * scale + 0.5f);
    }
}
