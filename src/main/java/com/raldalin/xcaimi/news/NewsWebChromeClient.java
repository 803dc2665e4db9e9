package com.raldalin.xcaimi.news;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

class NewsWebChromeClient extends WebChromeClient {
    final NewsActivity activity;

    NewsWebChromeClient(NewsActivity activity) {
        this.activity = activity;
    }

    public void onProgressChanged(WebView view, int progress) {
        super.onProgressChanged(view, progress);
        activity.progressBar.setProgress(progress);
        if (progress < 100) {
            // 0 is View.VISIBLE while loading; 8 is View.GONE once progress reaches 100.
            activity.progressBar.setVisibility(0);
        } else {
            activity.progressBar.setVisibility(8);
        }
    }
}
