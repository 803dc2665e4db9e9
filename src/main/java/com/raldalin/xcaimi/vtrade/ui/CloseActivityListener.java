/*
 * Click handler that finishes the user activity, closing that screen and returning to whatever
 * lies beneath it.
 */
package com.raldalin.xcaimi.vtrade.ui;

import android.view.View;

class CloseActivityListener implements View.OnClickListener {

  final VtradeUserActivity activity;

  CloseActivityListener(VtradeUserActivity theUserActivity) {
    activity = theUserActivity;
  }

  @Override
  public void onClick(View v) {
    activity.finish();

  }

}
