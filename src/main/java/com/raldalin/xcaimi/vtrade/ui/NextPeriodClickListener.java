package com.raldalin.xcaimi.vtrade.ui;

import android.view.View;
import android.widget.TextView;

/**
 * 循环切换显示项
 */
class NextPeriodClickListener implements View.OnClickListener {
  final VtradeUserActivity activity;

  private final int limit;
  private final TextView label;
  NextPeriodClickListener(VtradeUserActivity theUserActivity, int theLimit, TextView theLabel) {
    activity = theUserActivity;
    limit = theLimit;
    label = theLabel;

  }

  /**
   * pinnedHeaderColumn wraps to 0 past limit - 1 and is incremented after use; with limit 3 it shows 0, 1,
   * 2, 0.
   */
  @Override
  public void onClick(View v) {

    if (activity.pinnedHeaderColumn > limit - 1) {
      activity.pinnedHeaderColumn = 0;
    }

    // getPositionColumns() must have at least limit entries.
    label.setText(activity.getPositionColumns()[activity.pinnedHeaderColumn]);
    if (activity.positions == null) {
      activity.showToast("没有持仓!");
    } else {
      activity.positionAdapter.setMode(activity.pinnedHeaderColumn);
      activity.positionAdapter.notifyDataSetChanged();
    }
    activity.pinnedHeaderColumn++;
  }
}
