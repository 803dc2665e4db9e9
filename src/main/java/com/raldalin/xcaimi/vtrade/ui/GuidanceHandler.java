/*
 * Main-thread handler through which background work drives the guidance screen. Each message code
 * is dispatched to an activity method before the base Handler handling runs.
 */
package com.raldalin.xcaimi.vtrade.ui;

import android.os.Handler;
import android.os.Message;

class GuidanceHandler extends Handler {

  final VtradeGuidanceActivity activity;

  GuidanceHandler(VtradeGuidanceActivity theGuidanceActivity) {
    activity = theGuidanceActivity;
  }

  /**
   * 424 calls showGuidance, -1001 shows the network dialog, other codes are ignored.
   */
  @Override
  public void handleMessage(Message msg) {

    switch (msg.what) {
      case 424:
        activity.showGuidance();
        break;

      case -1001:
        activity.showNetworkDialog(activity, activity);
        break;

      default:
        break;
    }
    super.handleMessage(msg);
  }

}
