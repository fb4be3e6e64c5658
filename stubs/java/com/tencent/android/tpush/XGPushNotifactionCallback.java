// Stand-in for Tencent XG push's XGPushNotifactionCallback: lets the app handle a notification
// message before (or instead of) it is shown.
package com.tencent.android.tpush;

public interface XGPushNotifactionCallback {
    void handleNotify(XGNotifaction notifaction);
}
