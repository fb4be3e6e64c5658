/*
 * Copies the status and result strings out of a payment result map once, in the constructor; the
 * getters only return them.
 */
package com.valvovel.oceandaddy.util.Pay;

import java.util.Map;

/**
 * 支付宝支付结果: the map payV2 returns, e.g. resultStatus "9000" (paid), "8000" (being confirmed),
 * "6001" (cancelled).
 */
public class PayResult {
    private String resultStatus;
    private String result;

    public PayResult(Map<String, String> rawResult) {
        // A null map, or missing keys, leave the fields null.
        if (rawResult != null) {
            resultStatus = rawResult.get("resultStatus");
            result = rawResult.get("result");
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
