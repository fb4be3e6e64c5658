// Stand-in for Tencent XG push's XGPushManager. There is no push server here: registerPush
// registers locally with a token of its own making (kept in this app's preferences), reports it to
// the callback and, as a register result, to the app's push receiver; no message is delivered by
// itself. onActivityStarted returns the click result an XG notification put into the activity's
// intent, or null.
package com.tencent.android.tpush;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import java.util.UUID;

public class XGPushManager {

    static XGPushNotifactionCallback notifactionCallback;

    public static void setNotifactionCallback(XGPushNotifactionCallback callback) {
        notifactionCallback = callback;
    }

    public static XGPushClickedResult onActivityStarted(Activity activity) {
        Intent intent = activity.getIntent();
        if (intent == null || intent.getExtras() == null
                || !"clicked".equals(intent.getStringExtra(XGPushBaseReceiver.EXTRA_TYPE))) {
            return null;
        }
        return new XGPushClickedResult(intent.getExtras());
    }

    public static void registerPush(Context context, final XGIOperateCallback callback) {
        final Context app = context.getApplicationContext();
        SharedPreferences sp = app.getSharedPreferences("xg_push", Context.MODE_PRIVATE);
        String saved = sp.getString("token", null);
        if (saved == null) {
            saved = UUID.randomUUID().toString().replace("-", "");
            sp.edit().putString("token", saved).apply();
        }
        final String token = saved;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (callback != null) {
                callback.onSuccess(token, 0);
            }
            app.sendBroadcast(new Intent(XGPushBaseReceiver.ACTION_FEEDBACK).setPackage(app.getPackageName())
                    .putExtra(XGPushBaseReceiver.EXTRA_OPERATION, "register")
                    .putExtra(XGPushBaseReceiver.EXTRA_TOKEN, token));
        });
    }
}
