/*
 * Opens the profile of the challenge's win user. If that user is the signed-in user, it opens the
 * user's own main page; otherwise it opens that user's account page. accountType is passed either
 * way.
 */
package com.raldalin.xcaimi.vtrade.ui;

import android.content.Intent;
import android.view.View;

class ChallengeMineListener implements View.OnClickListener {

  final VtradeChallengeActivity activity;

  ChallengeMineListener(VtradeChallengeActivity theChallengeActivity) {
    activity = theChallengeActivity;
  }

  @Override
  public void onClick(View v) {
    // With no Weibo session the id becomes 0, so any winUser id other than 0 leads to the user
    // page.
    Long userId = activity.app.getWeiboSession() == null ? 0 : Long
        .parseLong(activity.app.getWeiboSession().getUserId());
    // Long.equals only matches another Long of equal value, so getUserId() must yield a Long for
    // the own-page branch.
    if (userId.equals(activity.winUser.getUserId())) {
      // 进入个人主页
      Intent intent = new Intent(activity, VtradeMainActivity.class);
      intent.putExtra("accountType", activity.winUser.getAccountType());
      activity.startActivity(intent);
    } else {
      // 进入用户账户
      Intent intent = new Intent(activity, VtradeUserActivity.class);
      intent.putExtra("userId", activity.winUser.getUserId());
      intent.putExtra("accountType", activity.winUser.getAccountType());
      activity.startActivity(intent);
    }
  }

}
