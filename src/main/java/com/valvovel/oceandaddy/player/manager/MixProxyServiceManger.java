/*
 * Wraps the HttpProxyServer obtained from AppContext so callers can turn a media URL into the URL
 * that the local proxy serves for it.
 */
package com.valvovel.oceandaddy.player.manager;

import android.content.Context;

import com.danikula.videocache.HttpProxyServer;
import com.valvovel.oceandaddy.player.AppContext;

public class MixProxyServiceManger {

    private HttpProxyServer mProxyService;

    public MixProxyServiceManger(Context context) {
        mProxyService = AppContext.getProxy(context);
    }

    public String getProxyUrl(String url) {
        return mProxyService.getProxyUrl(url);
    }

    public void destroy() {
    }

}
