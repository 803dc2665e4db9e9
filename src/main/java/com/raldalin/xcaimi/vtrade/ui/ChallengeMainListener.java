/*
 * Click handler that opens VtradeMainActivity from the challenge screen with no extras at all, so
 * no accountType or accountId is passed.
 */
package com.raldalin.xcaimi.vtrade.ui;

import android.content.Intent;
import android.view.View;

class ChallengeMainListener implements View.OnClickListener {

  final VtradeChallengeActivity activity;

  ChallengeMainListener(VtradeChallengeActivity theChallengeActivity) {
    activity = theChallengeActivity;

  }

  @Override
  public void onClick(View v) {
    // 进入个人主页
    Intent intent = new Intent(activity, VtradeMainActivity.class);
    activity.startActivity(intent);
  }

}
