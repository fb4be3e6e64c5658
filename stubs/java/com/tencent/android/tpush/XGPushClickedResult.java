// Stand-in for Tencent XG push's XGPushClickedResult: a notification the user opened, built from
// the broadcast's or the opened activity's extras.
package com.tencent.android.tpush;

import android.os.Bundle;

public class XGPushClickedResult {

    private final String customContent;

    XGPushClickedResult(Bundle extras) {
        customContent = extras.getString(XGPushBaseReceiver.EXTRA_CUSTOM_CONTENT, "");
    }

    public String getCustomContent() {
        return customContent;
    }
}
