// Stand-in for Tencent XG push's XGPushBaseReceiver. There is no push server here; this receiver
// turns broadcasts into the on* callbacks, so a test hands a message to the app's receiver as the
// push service would. The actions are the ones the app's manifest declares for its receiver:
//
// ACTION_PUSH_MESSAGE "com.tencent.android.xg.vip.action.PUSH_MESSAGE", extra "xg.type":
//   "text"          -> onTextMessage
//   "notification"  -> the callback set by XGPushManager.setNotifactionCallback gets an
//                      XGNotifaction (without one, it is shown at once); XGNotifaction.doNotify()
//                      posts the notification and calls onNotificationShowedResult
//   "clicked"       -> onNotificationClickedResult
//   message extras: "xg.msgId" (long), "xg.title", "xg.content", "xg.customContent",
//   "xg.activity" (class name the notification opens), "xg.actionType" (int), "xg.pushChannel" (int)
// ACTION_FEEDBACK "com.tencent.android.xg.vip.action.FEEDBACK", extra "xg.operation":
//   "register" (with "xg.token"), "unregister", "setTag", "deleteTag", "setAccount",
//   "deleteAccount" (each with "xg.name"); "xg.errorCode" (int, 0 = success, the default)
package com.tencent.android.tpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

public abstract class XGPushBaseReceiver extends BroadcastReceiver {

    public static final String ACTION_PUSH_MESSAGE = "com.tencent.android.xg.vip.action.PUSH_MESSAGE";
    public static final String ACTION_FEEDBACK = "com.tencent.android.xg.vip.action.FEEDBACK";
    public static final String EXTRA_TYPE = "xg.type";
    public static final String EXTRA_MSG_ID = "xg.msgId";
    public static final String EXTRA_TITLE = "xg.title";
    public static final String EXTRA_CONTENT = "xg.content";
    public static final String EXTRA_CUSTOM_CONTENT = "xg.customContent";
    public static final String EXTRA_ACTIVITY = "xg.activity";
    public static final String EXTRA_ACTION_TYPE = "xg.actionType";
    public static final String EXTRA_PUSH_CHANNEL = "xg.pushChannel";
    public static final String EXTRA_OPERATION = "xg.operation";
    public static final String EXTRA_ERROR_CODE = "xg.errorCode";
    public static final String EXTRA_TOKEN = "xg.token";
    public static final String EXTRA_NAME = "xg.name";

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle extras = intent.getExtras() != null ? intent.getExtras() : new Bundle();
        if (XGPushConfig.debug) {
            Log.d("XGPush", intent.getAction() + " " + extras);
        }
        if (ACTION_PUSH_MESSAGE.equals(intent.getAction())) {
            String type = extras.getString(EXTRA_TYPE, "");
            if (type.equals("text")) {
                onTextMessage(context, new XGPushTextMessage(extras));
            } else if (type.equals("notification")) {
                XGNotifaction notifaction = new XGNotifaction(context, this, extras);
                XGPushNotifactionCallback callback = XGPushManager.notifactionCallback;
                if (callback != null) {
                    callback.handleNotify(notifaction);
                } else {
                    notifaction.doNotify();
                }
            } else if (type.equals("clicked")) {
                onNotificationClickedResult(context, new XGPushClickedResult(extras));
            }
        } else if (ACTION_FEEDBACK.equals(intent.getAction())) {
            int errorCode = extras.getInt(EXTRA_ERROR_CODE, 0);
            String name = extras.getString(EXTRA_NAME, "");
            switch (extras.getString(EXTRA_OPERATION, "")) {
                case "register":
                    onRegisterResult(context, errorCode, new XGPushRegisterResult(extras.getString(EXTRA_TOKEN, "")));
                    break;
                case "unregister":
                    onUnregisterResult(context, errorCode);
                    break;
                case "setTag":
                    onSetTagResult(context, errorCode, name);
                    break;
                case "deleteTag":
                    onDeleteTagResult(context, errorCode, name);
                    break;
                case "setAccount":
                    onSetAccountResult(context, errorCode, name);
                    break;
                case "deleteAccount":
                    onDeleteAccountResult(context, errorCode, name);
                    break;
                default:
                    break;
            }
        }
    }

    public abstract void onTextMessage(Context context, XGPushTextMessage message);

    public abstract void onNotificationShowedResult(Context context, XGPushShowedResult message);

    public abstract void onNotificationClickedResult(Context context, XGPushClickedResult message);

    public abstract void onRegisterResult(Context context, int errorCode, XGPushRegisterResult message);

    public abstract void onUnregisterResult(Context context, int errorCode);

    public abstract void onSetTagResult(Context context, int errorCode, String tagName);

    public abstract void onDeleteTagResult(Context context, int errorCode, String tagName);

    public abstract void onSetAccountResult(Context context, int errorCode, String account);

    public abstract void onDeleteAccountResult(Context context, int errorCode, String account);
}
