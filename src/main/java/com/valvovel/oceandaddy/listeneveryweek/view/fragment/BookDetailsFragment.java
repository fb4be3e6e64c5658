package com.valvovel.oceandaddy.listeneveryweek.view.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.valvovel.oceandaddy.R;
import com.valvovel.oceandaddy.base.BaseFragment;

/**
 * The "书籍详情" tab of ListenEveryPlayActivity (a static fragment of its layout): the book's detail
 * page, loaded when the activity hands over its url.
 */
public class BookDetailsFragment extends BaseFragment {

    private WebView mWebView;
    private String mLoadedUrl;

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_book_details, container, false);
    }

    @Override
    protected void initView(View view) {
        mWebView = view.findViewById(R.id.web_view);
        // links open inside the tab
        mWebView.setWebViewClient(new WebViewClient());
    }

    @Override
    protected void initListener() {
    }

    @Override
    protected void lazyLoad() {
    }

    /**
     * Loads the page once; the activity calls this on every tab switch. A book without a url
     * leaves the page empty.
     */
    public void initWebView(String url) {
        if (url != null && !url.equals(mLoadedUrl)) {
            mLoadedUrl = url;
            mWebView.loadUrl(url);
        }
    }
}
