/*
 * Entry button on the guidance screen. A user who is not logged in goes to LoginActivity with
 * handlerResult 1; a logged-in user goes to the main activity with accountType 1.
 */
package com.raldalin.xcaimi.vtrade.ui;

import android.content.Intent;
import android.view.View;

import com.raldalin.xcaimi.weibo.ui.login.LoginActivity;

class GuidanceEntryListener implements View.OnClickListener {

  final VtradeGuidanceActivity activity;

  GuidanceEntryListener(VtradeGuidanceActivity theGuidanceActivity) {
    activity = theGuidanceActivity;
  }

  @Override
  public void onClick(View v) {
    Intent intent;
    if (!activity.isLoggedIn()) {
      // 进入登录页面
      intent = new Intent(activity, LoginActivity.class);
      // The extra is stored as a short, so it must be read back as a short; reading it as an int
      // returns the default.
      intent.putExtra("handlerResult", (short) 1);
      activity.startActivity(intent);
    } else {
      intent = new Intent(activity, VtradeMainActivity.class);
      intent.putExtra("accountType", 1);
      activity.startActivity(intent);
    }
  }

}
