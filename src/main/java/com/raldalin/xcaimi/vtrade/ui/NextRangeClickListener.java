/*
 * Cycles the list header's column label and the position adapter's mode through limit columns on
 * each click. listHeaderColumn is shared with UserScrollListener, which resets it to the adapter's
 * mode.
 */
package com.raldalin.xcaimi.vtrade.ui;

import android.view.View;
import android.widget.TextView;

class NextRangeClickListener implements View.OnClickListener {

  final VtradeUserActivity activity;

  private final int limit;
  private final TextView label;

  NextRangeClickListener(VtradeUserActivity theUserActivity, int theLimit,
      TextView theLabel) {
    activity = theUserActivity;
    limit = theLimit;
    label = theLabel;
  }

  /**
   * Same cycle on listHeaderColumn; with limit 3 it shows 0, 1, 2, 0, and scrolling can reset it.
   */
  @Override
  public void onClick(View v) {
    // Wrapping happens before the value is used. For example, with limit 3 a stored 3 becomes 0
    // and column 0 is shown.
    if (activity.listHeaderColumn > limit - 1) {
      activity.listHeaderColumn = 0;
    }
    label.setText(activity.getPositionColumns()[activity.listHeaderColumn]);
    // With no positions only a toast appears, yet the label has already changed and the counter
    // still advances below.
    if (activity.positions == null) {
      activity.showToast("没有持仓!");
    } else {
      activity.positionAdapter.setMode(activity.listHeaderColumn);
      activity.positionAdapter.notifyDataSetChanged();
    }
    activity.listHeaderColumn++;
  }

}
