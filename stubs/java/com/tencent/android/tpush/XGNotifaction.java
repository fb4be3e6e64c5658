// Stand-in for Tencent XG push's XGNotifaction: a notification message handed to the app's
// XGPushNotifactionCallback. doNotify() shows it in the status bar (opening the message's activity,
// or the launcher activity, with the click extras XGPushManager.onActivityStarted reads) and then
// reports it to the receiver's onNotificationShowedResult.
package com.tencent.android.tpush;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

public class XGNotifaction {

    private static final String CHANNEL_ID = "xg_push";

    private final Context context;
    private final XGPushBaseReceiver receiver;
    private final Bundle extras;

    XGNotifaction(Context context, XGPushBaseReceiver receiver, Bundle extras) {
        this.context = context;
        this.receiver = receiver;
        this.extras = extras;
    }

    public String getTitle() {
        return extras.getString(XGPushBaseReceiver.EXTRA_TITLE, "");
    }

    public String getContent() {
        return extras.getString(XGPushBaseReceiver.EXTRA_CONTENT, "");
    }

    public String getCustomContent() {
        return extras.getString(XGPushBaseReceiver.EXTRA_CUSTOM_CONTENT, "");
    }

    public void doNotify() {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "推送", NotificationManager.IMPORTANCE_DEFAULT));
        }
        int id = (int) extras.getLong(XGPushBaseReceiver.EXTRA_MSG_ID);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(context.getApplicationInfo().icon)
                .setContentTitle(getTitle())
                .setContentText(getContent())
                .setAutoCancel(true);
        String activity = extras.getString(XGPushBaseReceiver.EXTRA_ACTIVITY);
        Intent open = !TextUtils.isEmpty(activity) ? new Intent().setClassName(context, activity)
                : context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (open != null) {
            open.putExtras(extras).putExtra(XGPushBaseReceiver.EXTRA_TYPE, "clicked")
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            int flags = PendingIntent.FLAG_UPDATE_CURRENT
                    | (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? PendingIntent.FLAG_IMMUTABLE : 0);
            builder.setContentIntent(PendingIntent.getActivity(context, id, open, flags));
        }
        manager.notify(id, builder.build());
        receiver.onNotificationShowedResult(context, new XGPushShowedResult(extras));
    }

    @Override
    public String toString() {
        return "XGNotifaction[title=" + getTitle() + ", content=" + getContent() + ", customContent=" + getCustomContent() + "]";
    }
}
