package com.valvovel.oceandaddy.webView;

import static com.valvovel.oceandaddy.silkBag.Screens.logIn;
import static com.valvovel.oceandaddy.silkBag.Screens.logOut;
import static com.valvovel.oceandaddy.silkBag.Screens.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.webkit.WebView;
import android.widget.TextView;
import com.alibaba.android.arouter.launcher.ARouter;
import com.valvovel.oceandaddy.R;
import com.valvovel.oceandaddy.RetrofitClientFinal;
import com.valvovel.oceandaddy.testing.AppTest;
import com.valvovel.oceandaddy.widget.ShareDialog;
import java.net.URL;
import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Web pages the app links to, and the share page with its script bridge. */
@RunWith(RobolectricTestRunner.class)
public class WebPageTest extends AppTest {

    /**
     * The \A delimiter (start of input) makes next() return the whole body as one token; an empty
     * body makes next() throw NoSuchElementException.
     */
    private static String fetch(String url) throws Exception {
        try (Scanner in = new Scanner(new URL(url).openStream(), "UTF-8")) {
            return in.useDelimiter("\\A").next();
        }
    }

    /**
     * Clears the token and login result, so the share test's login does not carry over into later
     * tests.
     */
    @After
    public void logout() {
        logOut();
    }

    @Test
    public void aLinkOpensItsPageUnderItsTitle() {
        ARouter.getInstance().build("/webView/WebViewActivity").withString("title", "隐私协议")
                .withString("url", RetrofitClientFinal.privacy_agreement_url).navigation();
        WebViewActivity page = started(WebViewActivity.class);
        assertEquals("隐私协议", ((TextView) page.findViewById(R.id.toolbar_main_title)).getText().toString());
        assertEquals(server.baseUrl() + "page/privacy", shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl());
        page.findViewById(R.id.toolbar_left_title).performClick();
        assertTrue(page.isFinishing());
    }

    @Test
    public void theSharePageSharesWhatItsScriptHandsOver() throws Exception {
        logIn("13800000000");
        String url = server.baseUrl() + "page/activity/1";
        ARouter.getInstance().build("/webView/WebViewShareActivity").withString("url", url).withString("title", "海洋爸爸新人礼包").navigation();
        WebViewShareActivity page = started(WebViewShareActivity.class);
        WebView web = page.findViewById(R.id.webview);
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        // the page's share button hands its data-share to window.jsShare.share (no script runs here)
        Matcher button = Pattern.compile("data-share='([^']*)'").matcher(fetch(url));
        assertTrue(button.find());
        ((JsShareOperation) shadowOf(web).getJavascriptInterface("jsShare")).share(button.group(1).replace("&#39;", "'"));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof ShareDialog && dialog.isShowing());
        dialog.findViewById(R.id.copy).performClick();
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());
        ClipboardManager clip = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        // The link must carry the page URL with the logged-in user's id and the activity number;
        // the avatar value after avatar= is not checked.
        assertTrue(clip.getPrimaryClip().getItemAt(0).getText().toString().startsWith(url + "?userId=u1&activity=1&avatar="));
    }
}
