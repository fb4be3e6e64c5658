/*
 * Exposes a share method to web-page JavaScript that turns a JSON payload into a share dialog. The
 * payload supplies the title, note, link, id and picture. The logged-in user's id, avatar and
 * URL-encoded nickname are appended to the link as query parameters before ShareDialog is shown.
 */
package com.valvovel.oceandaddy.webView;

import android.app.Activity;
import android.util.Log;
import android.webkit.JavascriptInterface;

import com.google.gson.Gson;
import com.valvovel.oceandaddy.api.model.LoginResult;
import com.valvovel.oceandaddy.manager.LoginManager;
import com.valvovel.oceandaddy.manager.PlatformShareManager;
import com.valvovel.oceandaddy.widget.ShareDialog;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class JsShareOperation {
    private Activity activity;
    private PlatformShareManager platformShareManager;

    public JsShareOperation(Activity activity, PlatformShareManager platformShareManager) {
        this.activity = activity;
        this.platformShareManager = platformShareManager;
    }

    /**
     * JavaScript can call this once the object is added to a WebView as an interface. With no
     * login result, userId, avatar and name are all sent as empty strings.
     */
    @JavascriptInterface
    public void share(String shareDataStr) {
        Log.e("share",""+shareDataStr);
        Gson gson = new Gson();
        ShareData shareData = gson.fromJson(shareDataStr,ShareData.class);
        String title = shareData.getName();
        String describe = shareData.getNote();
        LoginResult loginResult = LoginManager.instance().getLoginResult();
        String userId = "";
        String imgUrl = "";
        String name = "";

        if(loginResult != null) {
            userId = loginResult.getUserId();
            imgUrl = loginResult.getAvatarUrl();
            name = loginResult.getNickName();
        }

        // Only the nickname is URL-encoded, while userId and avatar go into the query as they are.
        // If encoding fails, name keeps its raw value.
        try {
            name = URLEncoder.encode(name,"utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        // For example, base link "base", user 7, activity 3, avatar "a" and name "n" give
        // "base?userId=7&activity=3&avatar=a&name=n".
        String url = shareData.getUrl() + "?userId=" + userId
            + "&activity=" + shareData.getId()
            + "&avatar=" + imgUrl
            + "&name=" + name;
        String thumb = shareData.getPic();
        new ShareDialog(activity, platformShareManager, title, describe, url, thumb).show();
    }
}
