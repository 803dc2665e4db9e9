/*
 * Loads every clicked link into the activity's webView and returns true, so the WebView never
 * hands it elsewhere.
 */
package com.raldalin.xcaimi.news;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class NewsWebViewClient extends WebViewClient {
    final NewsActivity activity;

    NewsWebViewClient(NewsActivity activity) {
        this.activity = activity;
    }

    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        activity.webView.loadUrl(url);
        return true;
    }
}
