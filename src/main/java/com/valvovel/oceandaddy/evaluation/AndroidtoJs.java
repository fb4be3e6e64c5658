/*
 * Exposes two methods to JavaScript running in a WebView. Both only log: onSuccess takes no data,
 * and onError logs a code, a status and a message.
 */
package com.valvovel.oceandaddy.evaluation;

import android.util.Log;
import android.webkit.JavascriptInterface;

public class AndroidtoJs {

    @JavascriptInterface   // 一定要加，否则不能调用方法
    public void onSuccess() {
        Log.e("injectedObject","onSuccess");
    }

    @JavascriptInterface   // 一定要加，否则不能调用方法
    public void onError(int code,int status,String message) {

        Log.e("injectedObject","onError code: "+code+"status:"+status+"message:"+message);

    }
}
