/*
 * Opens the personal space of the shown account, passing its userId and userName. It then finishes
 * the user activity, so going back does not return to it.
 */
package com.raldalin.xcaimi.vtrade.ui;

import android.content.Intent;
import android.view.View;

import com.raldalin.xcaimi.weibo.ui.home.TaSpaceActivity;

class OpenSpaceListener implements View.OnClickListener {

  final VtradeUserActivity activity;

  OpenSpaceListener(VtradeUserActivity theUserActivity) {
    activity = theUserActivity;
  }

  @Override
  public void onClick(View v) {
    Intent intent = new Intent(activity, TaSpaceActivity.class);
    // Adding "" stores the id as a String extra rather than a number, so it must be read as a
    // string.
    intent.putExtra("userId", activity.account.getUserId() + "");
    intent.putExtra("userNick", activity.account.getUserName());

    activity.startActivity(intent);
    activity.finish();

  }

}
