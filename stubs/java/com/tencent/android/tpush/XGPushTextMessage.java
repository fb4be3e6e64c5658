// Stand-in for Tencent XG push's XGPushTextMessage: a pass-through (text) message, built by
// XGPushBaseReceiver from the broadcast's extras.
package com.tencent.android.tpush;

import android.os.Bundle;

public class XGPushTextMessage {

    private final String customContent;

    XGPushTextMessage(Bundle extras) {
        customContent = extras.getString(XGPushBaseReceiver.EXTRA_CUSTOM_CONTENT, "");
    }

    public String getCustomContent() {
        return customContent;
    }
}
