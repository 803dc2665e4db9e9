/*
 * Click handler that only shows a login toast; it sends no request and changes no view.
 */
package com.raldalin.xcaimi.vtrade.ui;

import android.view.View;

/**
 * 登录后才能跟踪，提示登录
 */
class TrackLoginPromptListener implements View.OnClickListener {
  final VtradeUserActivity activity;

  TrackLoginPromptListener(VtradeUserActivity theUserActivity) {
    activity = theUserActivity;

  }

  @Override
  public void onClick(View v) {
    activity.showToast("登录后才能跟踪");

  }
}
