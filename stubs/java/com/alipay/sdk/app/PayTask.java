// Stand-in for the Alipay SDK's PayTask. There is no Alipay app or server here, so no order can be
// paid: payV2 always answers as if the user cancelled (resultStatus 6001), never as paid.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    public PayTask(Activity activity) {
    }

    /** Returns the result map: resultStatus, memo and result (empty, as no payment happened). */
    public Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "6001");
        result.put("memo", "用户中途取消");
        result.put("result", "");
        return result;
    }
}
