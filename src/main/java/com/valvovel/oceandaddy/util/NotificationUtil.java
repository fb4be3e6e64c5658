/*
 * Builds and posts status-bar notifications and keeps count of the ids it hands out. pushNotify
 * wraps a tap intent for MessageCenterListActivity, carrying msgType 2, in a PendingIntent. It
 * gets a fresh id from getNewNotificationId and passes both to notify, which uses the platform
 * builder with a channel on API 26 and up and the support builder below that. The static counter
 * notificationId is shared state: each push raises it, and cancelAll resets it and clears the
 * app's notifications only if it has moved. isNotificationEnabled asks AppOpsManager through
 * reflection whether posting is allowed, and answers true when that check cannot run.
 */
package com.valvovel.oceandaddy.util;

import android.app.AppOpsManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.BitmapFactory;
import android.support.v4.app.NotificationCompat;

import com.valvovel.oceandaddy.R;
import com.valvovel.oceandaddy.messageCenter.MessageCenterListActivity;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Notification 帮助类
 */
public class NotificationUtil {
    //默认通知 ID
    private static final int DEFAULT_NOTIFICATION_ID = 5000;
    //最新通知 ID
    private static int notificationId = DEFAULT_NOTIFICATION_ID;

    /**
     * 获取最新的 通知 ID
     *
     * @return int
     */
    public static int getNewNotificationId() {
        // The counter is raised before it is returned, so the first id handed out is 5001 and not
        // the default 5000.
        notificationId++;
        return notificationId;
    }

    public static void pushNotify(Context context, String title, String content) {
        if (context == null) return;
        // 点击通知打开消息中心
        Intent intent = new Intent(context, MessageCenterListActivity.class);
        intent.putExtra("msgType",2);
        // Request code 9001 and FLAG_UPDATE_CURRENT are the same on every call, so all pushes
        // share one PendingIntent and a later push replaces its extras.
        PendingIntent pi1 = PendingIntent.getActivity(context, 9001, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        // Each push gets a new id, so notifications stack up instead of replacing one another.
        notify(context, getNewNotificationId(), title, content, pi1);
    }


    public static void notify(Context context, int notifyId, String title, String
            content, PendingIntent pi1) {
        // A null context makes this return without posting anything.
        if (context == null) return;

        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // From API 26 a notification must name a channel, so the channel is registered before
        // building.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            String channelId = "channe_01";
            // Creating a channel whose id is already registered leaves the existing channel in
            // place, so calling this on every notify has no further effect.
            notificationManager.createNotificationChannel(new NotificationChannel(channelId, "海洋爸爸", NotificationManager.IMPORTANCE_DEFAULT));
            android.app.Notification.Builder nb = new android.app.Notification.Builder(context, channelId)
                    .setSmallIcon(R.mipmap.icon)
                    .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.icon))
                    .setTicker(content)
                    .setContentTitle(title)
                    .setContentText(content)
                    .setAutoCancel(true);
            // The tap action is optional; with null the notification is posted with no content
            // intent.
            if (pi1 != null) {
                nb.setContentIntent(pi1);
            }

            Notification notification = nb.build();
            // Posting with an id that is already showing replaces that notification.
            notificationManager.notify(notifyId, notification);

        } else {
            // Below API 26 there are no channels, so the support builder is used without a channel
            // id.
            NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
                    .setSmallIcon(R.mipmap.icon)
                    .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.icon))
                    .setTicker(content)
                    .setContentTitle(title)
                    .setContentText(content)
                    .setAutoCancel(true);
            if (pi1 != null) {
                builder.setContentIntent(pi1);
            }

            Notification notification = builder.build();
            notificationManager.notify(notifyId, notification);
        }

    }

    /**
     * 取消所有通知
     */
    public static void cancelAll(Context context) {
        // Clears only when at least one id was handed out since the last reset;
        // NotificationManager.cancelAll then removes every notification this app posted, including
        // those not numbered by this counter.
        if (notificationId != DEFAULT_NOTIFICATION_ID) {
            notificationId = DEFAULT_NOTIFICATION_ID;
            NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            nm.cancelAll();
        }
    }

    /**
     * 兼容
     *
     * @param context 上下文参数
     * @return true or false
     */
    public static boolean isNotificationEnabled(Context context) {
        // The op check method and the notification op constant are looked up by name through
        // reflection rather than called directly.
        try {
            String CHECK_OP_NO_THROW = "checkOpNoThrow";
            String OP_POST_NOTIFICATION = "OP_POST_NOTIFICATION";
            AppOpsManager mAppOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
            ApplicationInfo appInfo = context.getApplicationInfo();
            String pkg = context.getApplicationContext().getPackageName();
            int uid = appInfo.uid;
            Class appOpsClass;
            appOpsClass = Class.forName(AppOpsManager.class.getName());
            Method checkOpNoThrowMethod = appOpsClass.getMethod(CHECK_OP_NO_THROW, Integer.TYPE, Integer.TYPE, String.class);
            Field opPostNotificationValue = appOpsClass.getDeclaredField(OP_POST_NOTIFICATION);
            // OP_POST_NOTIFICATION is a static field, so the object passed to get is ignored.
            int value = (Integer) opPostNotificationValue.get(Integer.class);
            // Only MODE_ALLOWED counts as enabled; any other mode returns false.
            return (Integer) checkOpNoThrowMethod.invoke(mAppOps, value, uid, pkg) == AppOpsManager.MODE_ALLOWED;
        } catch (NoClassDefFoundError e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Any failure to find or invoke the members falls through to here, treating notifications
        // as enabled.
        return true;
    }
}
