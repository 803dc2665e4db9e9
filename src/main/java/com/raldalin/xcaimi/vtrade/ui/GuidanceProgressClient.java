/*
 * Mirrors a WebView's load progress, from 0 to 100, onto the guidance activity's progressBar. The
 * bar shows while loading and hides once progress reaches 100.
 */
package com.raldalin.xcaimi.vtrade.ui;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class GuidanceProgressClient extends WebChromeClient {

  final VtradeGuidanceActivity activity;

  GuidanceProgressClient(VtradeGuidanceActivity theGuidanceActivity) {
    activity = theGuidanceActivity;
  }

  @Override
  public void onProgressChanged(WebView view, int newProgress) {
    super.onProgressChanged(view, newProgress);
    activity.progressBar.setProgress(newProgress);
    // For example, 60 keeps the bar visible at 60. At 100 it becomes GONE, so it stops taking
    // layout space.
    if (newProgress < 100) {
      activity.progressBar.setVisibility(View.VISIBLE);
    } else {
      activity.progressBar.setVisibility(View.GONE);
    }
  }
}
