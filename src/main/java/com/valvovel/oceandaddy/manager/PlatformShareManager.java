/*
 * Offers share-to-platform calls that each build a new helper from util.share around the
 * PlatformActionListener given at construction. The title, content, link and image arguments pass
 * straight through to that helper.
 */
package com.valvovel.oceandaddy.manager;

import android.content.Context;

import cn.sharesdk.framework.PlatformActionListener;

import com.valvovel.oceandaddy.util.share.QQShare;
import com.valvovel.oceandaddy.util.share.WechatMomentsShare;
import com.valvovel.oceandaddy.util.share.WechatShare;

public class PlatformShareManager {


    private Context context = null;

    /**
     * The same listener goes to every helper, so it gets the share results from all three targets.
     */
    private PlatformActionListener platformActionListener;


    public PlatformShareManager(Context context, PlatformActionListener platformActionListener) {
        this.context = context;
        this.platformActionListener = platformActionListener;
    }


    /**
     * 分享图文给QQ
     */
    public void shareQQWebPager(String strTitle, String strContent, String strTitleUrl, String strImageUrl) {
        // A new QQShare is built on each call. Nothing is kept between shares.
        QQShare qqShare = new QQShare(platformActionListener);

        qqShare.shareWebPager(strTitle,strContent,strTitleUrl,strImageUrl);
    }


    /**
     * 分享图文给微信
     */
    public void shareWechatWebPager(String strTitle, String strContent, String strTitleUrl, String strImageUrl) {

        WechatShare wechatShare = new WechatShare(platformActionListener);

        // WechatShare and WechatMomentsShare take the same four arguments in the same order as the
        // QQ variant.
        wechatShare.shareWebpager(strTitle,strContent,strTitleUrl,strImageUrl);
    }


    /**
     * 分享图文到微信朋友圈
     */
    public void shareWechatMomentsWebPager(String strTitle, String strContent, String strTitleUrl, String strImageUrl) {

        WechatMomentsShare share = new WechatMomentsShare(platformActionListener);

        share.shareWebpager(strTitle,strContent,strTitleUrl,strImageUrl);
    }




}
