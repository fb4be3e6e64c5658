/*
 * Shares a web page to QQ with a caller-supplied listener that receives the share outcome.
 */
package com.valvovel.oceandaddy.util.share;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;

import com.valvovel.oceandaddy.util.DemoUtils;

public class QQShare {

    private PlatformActionListener platformActionListener;

    public QQShare(PlatformActionListener platformActionListener) {
        this.platformActionListener = platformActionListener;
        // Hands five QQ-family package names to DemoUtils.isValidClient before any share happens.
        DemoUtils.isValidClient(new String[]{"com.tencent.mobileqq", "com.tencent.mobileqqi", "com.tencent.qqlite",
                "com.tencent.minihd.qq", "com.tencent.tim"});
    }

    public void shareWebPager(String content, String title, String url, String imageUrl) {
            //*******************获取QQ操作对象*******************
            Platform qq = ShareSDK.getPlatform(QQ.NAME);
            Platform.ShareParams sp = new Platform.ShareParams();
            sp.setText(content);
            sp.setTitle(title);
            // QQ takes the page link through setTitleUrl, while the WeChat sharers pass it through
            // setUrl instead.
            sp.setTitleUrl(url);  //网友点进链接后，可以看到分享的详情
            sp.setImageUrl(imageUrl);
            // SHARE_WEBPAGE selects the web-page share type, which uses the fields set above.
            sp.setShareType(Platform.SHARE_WEBPAGE);
            qq.setPlatformActionListener(platformActionListener); // 设置分享事件回调
            // 执行图文分享
            qq.share(sp);
    }

}
