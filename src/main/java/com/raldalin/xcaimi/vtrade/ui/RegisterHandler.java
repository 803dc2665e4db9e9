/*
 * Main-thread handler for the register screen: 401 calls onCodeSent, 402 calls onRegistered and
 * -1001 shows the network dialog. Other codes only get base Handler handling.
 */
package com.raldalin.xcaimi.vtrade.ui;

import android.os.Handler;
import android.os.Message;

class RegisterHandler extends Handler {

  final VtradeRegisterActivity activity;

  RegisterHandler(VtradeRegisterActivity theRegisterActivity) {
    activity = theRegisterActivity;
  }

  @Override
  public void handleMessage(Message msg) {

    switch (msg.what) {
      case 401:
        activity.onCodeSent();
        break;

      // 402 matches the code RegisterSubmitListener passes to its register JsonTask.
      case 402:
        activity.onRegistered();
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
