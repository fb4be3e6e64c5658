/*
 * Callback pair that a payment flow invokes when payment succeeds or fails.
 */
package com.valvovel.oceandaddy.util.Pay;

/**
 * 支付回调结果接口
 *
 */
public interface PayInterface {
    void onSuccess();

    void onFail();

}
