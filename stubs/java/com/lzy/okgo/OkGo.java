// Stand-in for OkGo 3 (com.lzy.net:okgo), which no registry here serves: the app's call sites only
// hand it the shared OkHttpClient, which it keeps.
package com.lzy.okgo;

import okhttp3.OkHttpClient;

public class OkGo {

    private static final OkGo INSTANCE = new OkGo();

    private OkHttpClient okHttpClient;

    public static OkGo getInstance() {
        return INSTANCE;
    }

    public void setOkHttpClient(OkHttpClient okHttpClient) {
        this.okHttpClient = okHttpClient;
    }
}
