/*
 * Shows and cancels short info toasts and long warning and error toasts from any thread by posting
 * every action to a main-looper Handler. init must run before getInstance returns a usable object,
 * and each call replaces the instance. Each channel remembers only its latest toast, and the
 * matching cancel method acts on that one.
 */
package com.zenlarel.oops.widget;

import android.app.AppOpsManager;
import android.content.Context;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import java.lang.reflect.Method;

@SuppressWarnings("unused")
public class OopsToaster {


    private static OopsToaster sInstance;

    /**
     * Bound to the main looper, so toast creation and cancellation run on the UI thread whatever
     * thread calls in.
     */
    private Handler mHandler;

    private Context mAppContext;

    /**
     * Written and read only inside posted runnables, so all access happens on the main thread.
     */
    private Toast mToastI, mToastW, mToastE;

    private OopsToaster(Context context) {
        mAppContext = context.getApplicationContext();
        mHandler = new Handler(Looper.getMainLooper());
        mToastI = null;
        mToastW = null;
        mToastE = null;
    }

    public static void init(Context context) {
        sInstance = new OopsToaster(context.getApplicationContext());
    }

    public static OopsToaster getInstance() {
        return sInstance;
    }

    /**
     * The string resource is resolved on the calling thread before posting.
     */
    public void i(int resId) {
        i(mAppContext.getString(resId));
    }

    public void i(final String text) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // Replaces the reference, so a toast shown by an earlier call can no longer be
                // reached by cancelI.
                mToastI = Toast.makeText(mAppContext, text, Toast.LENGTH_SHORT);
                mToastI.show();
            }
        });
    }

    public void w(int resId) {
        w(mAppContext.getString(resId));
    }

    public void w(final String text) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mToastW = Toast.makeText(mAppContext, text, Toast.LENGTH_LONG);
                mToastW.show();
            }
        });
    }

    public void e(int resId) {
        e(mAppContext.getString(resId));
    }

    public void e(final String text) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mToastE = Toast.makeText(mAppContext, text, Toast.LENGTH_LONG);
                mToastE.show();
            }
        });
    }

    public void cancelI() {
        // Posted to the same handler as the show calls, so a cancel issued after a show runs after
        // it in queue order.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mToastI != null) {
                    mToastI.cancel();
                }
            }
        });
    }

    public void cancelW() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mToastW != null) {
                    mToastW.cancel();
                }
            }
        });
    }

    public void cancelE() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mToastE != null) {
                    mToastE.cancel();
                }
            }
        });
    }

    /**
     * Posts three separate cancels; each acts only on its own channel's latest toast.
     */
    public void cancelAll() {
        cancelI();
        cancelW();
        cancelE();
    }

    /**
     * Asks AppOpsManager only on API 18 through 22, calling its noteOpNoThrow method by reflection
     * with the operation code 11, the calling uid and this package. Permission counts as granted
     * only when the result equals 0. Any reflection or call failure, and every other API level,
     * yields true.
     */
    public boolean checkPermission() {
        if (Build.VERSION.SDK_INT >= 18 && Build.VERSION.SDK_INT <= 22) {
            try {
                AppOpsManager appOpsManager = (AppOpsManager) mAppContext.getSystemService(Context.APP_OPS_SERVICE);
                Class<? extends AppOpsManager> appOpsClass = appOpsManager.getClass();
                Method checkOpNoThrowMethod = appOpsClass.getDeclaredMethod("noteOpNoThrow", Integer.TYPE, Integer.TYPE, String.class);
                Object result = checkOpNoThrowMethod.invoke(appOpsManager, 11, Binder.getCallingUid(), mAppContext.getPackageName());
                return result.equals(0);
            } catch (Exception e) {
                e.printStackTrace();
                return true;
            }
        }
        return true;
    }

}
