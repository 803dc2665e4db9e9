/*
 * Opens the profile of the challenge user, mirroring ChallengeMineListener but reading
 * challengeUser. The signed-in user goes to the main page; anyone else goes to that user's account
 * page.
 */
package com.raldalin.xcaimi.vtrade.ui;

import android.content.Intent;
import android.view.View;

class ChallengeRankListener implements View.OnClickListener {

  final VtradeChallengeActivity activity;

  ChallengeRankListener(VtradeChallengeActivity theChallengeActivity) {
    activity = theChallengeActivity;
  }

  @Override
  public void onClick(View v) {
    // No session gives id 0, so a real challengeUser id never matches and the user page opens.
    Long userId = activity.app.getWeiboSession() == null ? 0 : Long
        .parseLong(activity.app.getWeiboSession().getUserId());
    if (userId.equals(activity.challengeUser.getUserId())) {
      // 进入个人主页
      Intent intent = new Intent(activity, VtradeMainActivity.class);
      intent.putExtra("accountType", activity.challengeUser.getAccountType());
      activity.startActivity(intent);
    } else {
      // 进入用户账户
      Intent intent = new Intent(activity, VtradeUserActivity.class);
      // Only the other-user branch passes userId; the own main page relies on the current session.
      intent.putExtra("userId", activity.challengeUser.getUserId());
      intent.putExtra("accountType", activity.challengeUser.getAccountType());
      activity.startActivity(intent);
    }

  }

}
