/*
 * Shares a web page to a WeChat chat and sends the outcome to a caller-supplied listener; unlike
 * the Moments sharer, it passes the title through unchanged.
 */
package com.valvovel.oceandaddy.util.share;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

import com.valvovel.oceandaddy.util.DemoUtils;

public class WechatShare {

    private PlatformActionListener platformActionListener;
    public WechatShare(PlatformActionListener platformActionListener){
        this.platformActionListener=platformActionListener;
        // Passes the WeChat client package name to DemoUtils.isValidClient on construction.
        DemoUtils.isValidClient("com.tencent.mm");
    }
    /**
     * 链接分享
     */
    public void shareWebpager(String content, String title, String url, String imageUrl) {
        Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
        Platform.ShareParams shareParams = new Platform.ShareParams();
        shareParams.setText(content);
        shareParams.setTitle(title);
        // WeChat takes the page link through setUrl, whereas the QQ sharer uses setTitleUrl.
        shareParams.setUrl(url);
        shareParams.setImageUrl(imageUrl);
        shareParams.setShareType(Platform.SHARE_WEBPAGE);
        wechat.setPlatformActionListener(platformActionListener); // 设置分享事件回调
        // 执行图文分享
        wechat.share(shareParams);
    }
}
