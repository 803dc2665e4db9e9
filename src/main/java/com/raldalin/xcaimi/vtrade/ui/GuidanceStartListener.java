/*
 * Start button handler that hands off to the activity's navigateTo with code 115, passed as a
 * short.
 */
package com.raldalin.xcaimi.vtrade.ui;

import android.view.View;

class GuidanceStartListener implements View.OnClickListener {

  final VtradeGuidanceActivity activity;

  GuidanceStartListener(VtradeGuidanceActivity theGuidanceActivity) {
    activity = theGuidanceActivity;
  }

  @Override
  public void onClick(View v) {
    activity.navigateTo((short) 115);
  }

}
