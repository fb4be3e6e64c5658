/*
 * Starts Alipay or WeChat payments for an order and turns Alipay outcomes into toasts and listener
 * calls. pay picks the channel from the pay type. The Alipay path runs the blocking SDK call on a
 * new thread and posts the result map to mHandler, which reads the status and calls the listener
 * kept in payInterface. The WeChat path only sends a request to the WeChat client and reports
 * nothing back.
 */
package com.valvovel.oceandaddy.util.Pay;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alipay.sdk.app.PayTask;
import com.valvovel.oceandaddy.api.model.OrderPayVO;
import com.valvovel.oceandaddy.util.ToastUtils;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.Map;

/**
 * 支付工具类支付宝、微信支付
 *
 */
public class PayUtils {
    private static PayUtils inst = new PayUtils();

    public static PayUtils instance() {
        return inst;
    }

    private static final int SDK_PAY_FLAG = 1;
    /**
     * Shared by aliPay and mHandler: a second aliPay call made before the first result arrives
     * replaces the listener that the first result will reach.
     */
    private PayInterface payInterface;

    /**
     * 支付宝支付
     *
     * @param orderInfo
     * @param activity
     * @param payInterface
     */
    public void aliPay(String orderInfo,final Activity activity, PayInterface payInterface) {
        this.payInterface = payInterface;
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(activity);
                // payV2 blocks until the Alipay flow ends, so it runs on this worker thread, and
                // its result map goes back through mHandler.
                Map<String, String> result = alipay.payV2(orderInfo, true);
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * @param activity
     * @param appId
     * @param partnerId
     * @param prepayId
     * @param nonceStr
     * @param timeStamp
     * @param sign
     *
     */
    public void weChatPay(Activity activity, String appId, String partnerId, String prepayId,
                          String nonceStr, String timeStamp, String sign) {
        IWXAPI api = null;
        api = WXAPIFactory.createWXAPI(activity, appId, true);
        api.registerApp(appId);
        PayReq req;
        req = new PayReq();
        req.appId = appId;
        req.partnerId = partnerId;
        req.prepayId = prepayId;
        req.nonceStr = nonceStr;
        req.timeStamp = timeStamp;
        req.packageValue = "Sign=WXPay";
        req.sign = sign;
        // Hands the request to the WeChat client; nothing is reported back to the caller.
        boolean isSend = api.sendReq(req);
    }


    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {

            switch (msg.what) {
                case SDK_PAY_FLAG: {

                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    Log.e("SDK_PAY_FLAG: ", resultStatus+"");
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        ToastUtils.showShortToast("支付成功");
                        payInterface.onSuccess();
                    }else if(TextUtils.equals(resultStatus, "8000")){
                        // 8000 calls neither listener method, so the caller gets no callback for a
                        // pending result.
                        ToastUtils.showShortToast("支付结果确认中");
                    } else {
                        // Any other status, including a null one, counts as failure.
                        ToastUtils.showShortToast("支付失败");
                        payInterface.onFail();
                    }
                    break;
                }
                default:
                    break;
            }
        }

        ;
    };

    /**
     * 支付调用方法
     * @param orderPayVO
     * @param courseName
     * @param courseId
     * @param activity
     */
    public void pay(OrderPayVO orderPayVO, final String courseName, final int courseId, final Activity activity) {
        // A null order starts nothing and fires no callback.
        if (orderPayVO == null)
            return;
        // 1 selects Alipay and 2 selects WeChat; any other pay type starts nothing.
        if (orderPayVO.getPayType() == 1) {
            aliPay(orderPayVO.getAliBody(), activity, new PayInterface() {
                @Override
                public void onSuccess() {
                    // On Alipay success, the paying activity is closed and the payment details
                    // screen opens with the course name, amount, pay type and course id.
                    activity.finish();
                    ARouter.getInstance().build("/college/PaymentDetailsActivity")
                            .withString("courseName",courseName)
                            .withString("amount",orderPayVO.getAmount())
                            .withInt("payType",orderPayVO.getPayType())
                            .withInt("courseId",courseId)
                            .navigation();
                }

                @Override
                public void onFail() {

                }
            });
        } else if (orderPayVO.getPayType() == 2) {
            // No listener is passed here, so the success navigation above applies only to the
            // Alipay path.
            weChatPay(activity, orderPayVO.getAppId(), orderPayVO.getPartnerId(), orderPayVO.getPrepayId(), orderPayVO.getNonceStr(), orderPayVO.getTimeStamp(), orderPayVO.getSign());
        }
    }

}
