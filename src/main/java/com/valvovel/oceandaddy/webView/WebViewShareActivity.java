package com.valvovel.oceandaddy.webView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.valvovel.oceandaddy.evaluation.AndroidtoJs;
import com.valvovel.oceandaddy.manager.PlatformShareManager;

import java.util.HashMap;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

/**
 * An activity page ("url", "title") whose script may share it: the page calls
 * window.jsShare.share(json) (JsShareOperation opens the share dialog) and reports back through
 * window.androidToJs.
 */
@Route(path = "/webView/WebViewShareActivity")
public class WebViewShareActivity extends WebViewActivity implements PlatformActionListener {

    @Override
    public void initView() {
        super.initView();
        PlatformShareManager platformShareManager = new PlatformShareManager(this, this);
        webView.addJavascriptInterface(new JsShareOperation(this, platformShareManager), "jsShare");
        webView.addJavascriptInterface(new AndroidtoJs(), "androidToJs");
    }

    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {

    }

    @Override
    public void onError(Platform platform, int i, Throwable throwable) {

    }

    @Override
    public void onCancel(Platform platform, int i) {

    }
}
