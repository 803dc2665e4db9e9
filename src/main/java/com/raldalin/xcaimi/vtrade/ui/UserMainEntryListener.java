/*
 * Uses the same login gate as GuidanceEntryListener. A logged-in user reaches the main activity
 * with the user activity's own accountType instead of a fixed 1.
 */
package com.raldalin.xcaimi.vtrade.ui;

import android.content.Intent;
import android.view.View;

import com.raldalin.xcaimi.weibo.ui.login.LoginActivity;

class UserMainEntryListener implements View.OnClickListener {

  final VtradeUserActivity activity;

  UserMainEntryListener(VtradeUserActivity theUserActivity) {
    activity = theUserActivity;
  }

  @Override
  public void onClick(View v) {
    Intent intent;

    if (!activity.isLoggedIn()) {
      intent = new Intent(activity, LoginActivity.class);
      // handlerResult is stored as a short, so the login screen must read it as a short.
      intent.putExtra("handlerResult", (short) 1);
      activity.startActivity(intent);
    } else {
      intent = new Intent(activity, VtradeMainActivity.class);
      intent.putExtra("accountType", activity.accountType);
      activity.startActivity(intent);
    }

  }

}
