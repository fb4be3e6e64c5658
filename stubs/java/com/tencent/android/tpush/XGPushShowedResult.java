// Stand-in for Tencent XG push's XGPushShowedResult: a notification that has been shown, built by
// XGNotifaction.doNotify() from the message's extras.
package com.tencent.android.tpush;

import android.os.Bundle;

public class XGPushShowedResult {

    private final long msgId;
    private final String title;
    private final String content;
    private final String customContent;
    private final String activity;
    private final int notificationActionType;
    private final int pushChannel;

    XGPushShowedResult(Bundle extras) {
        msgId = extras.getLong(XGPushBaseReceiver.EXTRA_MSG_ID);
        title = extras.getString(XGPushBaseReceiver.EXTRA_TITLE, "");
        content = extras.getString(XGPushBaseReceiver.EXTRA_CONTENT, "");
        customContent = extras.getString(XGPushBaseReceiver.EXTRA_CUSTOM_CONTENT, "");
        activity = extras.getString(XGPushBaseReceiver.EXTRA_ACTIVITY, "");
        notificationActionType = extras.getInt(XGPushBaseReceiver.EXTRA_ACTION_TYPE);
        pushChannel = extras.getInt(XGPushBaseReceiver.EXTRA_PUSH_CHANNEL);
    }

    public long getMsgId() {
        return msgId;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getCustomContent() {
        return customContent;
    }

    public String getActivity() {
        return activity;
    }

    public int getNotificationActionType() {
        return notificationActionType;
    }

    public int getPushChannel() {
        return pushChannel;
    }

    @Override
    public String toString() {
        return "XGPushShowedResult[msgId=" + msgId + ", title=" + title + ", content=" + content + "]";
    }
}
