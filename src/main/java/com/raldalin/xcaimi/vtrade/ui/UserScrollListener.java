/*
 * Shows a pinned header once the list scrolls past its first row and hides it again at the top.
 * Each switch keeps the header labels and listHeaderColumn in step with the position adapter's
 * mode. The visibility checks make each switch run once per crossing, not on every scroll
 * callback.
 */
package com.raldalin.xcaimi.vtrade.ui;

import android.view.View;
import android.widget.AbsListView;
import android.widget.TextView;

/**
 * 列表滚动效果
 */
class UserScrollListener implements AbsListView.OnScrollListener {

  final VtradeUserActivity activity;

  private final View header;
  private final TextView listHeaderLabel;
  private final TextView pinnedHeaderLabel;
  UserScrollListener(VtradeUserActivity theUserActivity, View theHead, TextView theListHeaderLabel, TextView thePinnedHeaderLabel) {
    activity = theUserActivity;
    header = theHead;
    listHeaderLabel = theListHeaderLabel;
    pinnedHeaderLabel = thePinnedHeaderLabel;

  }

  /*
   * (非 Javadoc)
   * 
   * @see
   * android.widget.AbsListView.OnScrollListener#onScrollStateChanged(android
   * .widget.AbsListView, int)
   */
  @Override
  public void onScrollStateChanged(AbsListView view, int scrollState) {

  }

  /*
   * (非 Javadoc)
   * 
   * @see android.widget.AbsListView.OnScrollListener#onScroll(android.widget.
   * AbsListView, int, int, int)
   */
  @Override
  public void onScroll(AbsListView view, int firstVisibleItem,
      int visibleItemCount, int totalItemCount) {
    // Moving from 0 to 1 shows the header; moving from 1 to 2 does nothing, because the header is
    // already visible.
    if (firstVisibleItem >= 1
        && header.getVisibility() == View.GONE) {
      header.setVisibility(View.VISIBLE);
      // listHeaderColumn is reset to the shown column so the range button continues from it.
      activity.listHeaderColumn = activity.positionAdapter.getMode();
      // The pinned label shows the column for the current mode, so it matches whatever was chosen
      // from the list header.
      pinnedHeaderLabel.setText(activity.getPositionColumns()[activity.positionAdapter.getMode()]);

    } else if (firstVisibleItem <= 0
        && header.getVisibility() == View.VISIBLE) {
      header.setVisibility(View.GONE);
      // The counter is set to the mode itself, not the next one. For example, with mode 2 the next
      // range click shows column 2 again, then moves on to 0.
      activity.listHeaderColumn = activity.positionAdapter.getMode();
      listHeaderLabel.setText(activity.getPositionColumns()[activity.positionAdapter.getMode()]);
    }
  }

}
