/*
 * Main-thread dispatcher for the user screen: 419 shows the account, 420 the positions, 434 the
 * track state, and 435 and 436 handle the results of the track and untrack requests. Unlike the
 * other handlers in this package, it has no -1001 case.
 */
package com.raldalin.xcaimi.vtrade.ui;

import android.os.Handler;
import android.os.Message;

class UserHandler extends Handler {

  final VtradeUserActivity activity;

  UserHandler(VtradeUserActivity theUserActivity) {
    activity = theUserActivity;
  }

  @Override
  public void handleMessage(Message msg) {

    switch (msg.what) {
      case 419:
        activity.showAccount();
        break;

      case 420:
        activity.showPositions();
        break;

      case 434:
        activity.showTrackState();
        break;

      case 435:
        activity.handleTrackResult();
        break;

      case 436:
        activity.handleCancelTrackResult();
        break;

      default:
        break;
    }
    super.handleMessage(msg);
  }

}
