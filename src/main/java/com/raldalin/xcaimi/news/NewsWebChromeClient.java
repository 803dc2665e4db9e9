/*
 * Shows the activity's progress bar while a page loads: at 40 it is visible, and at 100 it is
 * hidden.
 */
package com.raldalin.xcaimi.news;

import android.view.View;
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
            activity.progressBar.setVisibility(View.VISIBLE);
        } else {
            activity.progressBar.setVisibility(View.GONE);
        }
    }
}
