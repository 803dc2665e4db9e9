/*
 * Click handler that reads the "id" entry of the activity's noticeMap when present. The entry is
 * cast to Long, so any other type there throws ClassCastException.
 */
package com.raldalin.xcaimi.vtrade.ui;

import android.view.View;

class IndexIdClickListener implements View.OnClickListener {

  final VtradeIndexActivity activity;

  IndexIdClickListener(VtradeIndexActivity theIndexActivity) {
    activity = theIndexActivity;

  }

  @Override
  public void onClick(View v) {

    if (activity.noticeMap.get("id") != null) {
      ((Long) activity.noticeMap.get("id")).longValue();

    }

  }

}
