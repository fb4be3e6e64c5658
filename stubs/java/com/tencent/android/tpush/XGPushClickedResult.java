// Stand-in for Tencent XG push's XGPushClickedResult: a notification the user opened, built from
// the broadcast's or the opened activity's extras.
package com.tencent.android.tpush;

import android.os.Bundle;

public class XGPushClickedResult {

    private final long msgId;
    private final String customContent;

    XGPushClickedResult(Bundle extras) {
        msgId = extras.getLong(XGPushBaseReceiver.EXTRA_MSG_ID);
        customContent = extras.getString(XGPushBaseReceiver.EXTRA_CUSTOM_CONTENT, "");
    }

    public long getMsgId() {
        return msgId;
    }

    public String getCustomContent() {
        return customContent;
    }
}
