/*
 * Shares a web page to WeChat Moments, folding the content into the title, and sends the outcome
 * to a caller-supplied listener.
 */
package com.valvovel.oceandaddy.util.share;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.valvovel.oceandaddy.util.DemoUtils;

public class WechatMomentsShare {

    private PlatformActionListener platformActionListener;
    public WechatMomentsShare(PlatformActionListener platformActionListener){
        this.platformActionListener=platformActionListener;
        // Passes the WeChat client package name to DemoUtils.isValidClient on construction.
        DemoUtils.isValidClient("com.tencent.mm");
    }
    /**
     * 链接分享
     */
    public void shareWebpager(String content, String title, String url, String imageUrl) {
        Platform platform = ShareSDK.getPlatform(WechatMoments.NAME);

        Platform.ShareParams shareParams = new Platform.ShareParams();
        // For title "New course" and content "Week 1", the title becomes "【New course】 Week 1",
        // while the text still holds the content alone.
        title="【"+title+"】"+" "+content;//标题为【title】加上content
        shareParams.setText(content);
        shareParams.setTitle(title);
        shareParams.setUrl(url);
        shareParams.setImageUrl(imageUrl);
        shareParams.setShareType(Platform.SHARE_WEBPAGE);
        platform.setPlatformActionListener(platformActionListener); // 设置分享事件回调
        // 执行图文分享
        platform.share(shareParams);
    }
}
