/*
 * Main-thread handler for the challenge screen that turns message codes into activity calls: 421
 * applies the challenge user, 422 the win user, and -1001 shows the network dialog.
 */
package com.raldalin.xcaimi.vtrade.ui;

import android.os.Handler;
import android.os.Message;

class ChallengeHandler extends Handler {

  final VtradeChallengeActivity activity;

  ChallengeHandler(VtradeChallengeActivity theChallengeActivity) {
    activity = theChallengeActivity;
  }

  @Override
  public void handleMessage(Message msg) {

    switch (msg.what) {
      case 421:
        activity.applyChallengeUser();
        break;

      case 422:
        activity.applyWinUser();
        break;

      case -1001:
        activity.showNetworkDialog(activity, activity);
        break;

      default:
        break;
    }
    // Base Handler processing runs after the switch for every code, including the ignored ones.
    super.handleMessage(msg);
  }

}
