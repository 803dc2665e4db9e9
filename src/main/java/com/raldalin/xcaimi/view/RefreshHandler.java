/*
 * Applies header changes for SlidingRefreshListView on the thread whose Looper it was created on,
 * keyed by message code: 0 shrinks the header one step, 1 enters the refreshing state 3 and calls
 * onRefresh, 2 returns to idle without refreshing, and 3 ends a refresh with a new last-update
 * time.
 */
package com.raldalin.xcaimi.view;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.raldalin.xcaimi.R;

import java.util.Date;

class RefreshHandler extends Handler {
	final SlidingRefreshListView listView;

	RefreshHandler(SlidingRefreshListView listView) {
		super();
		this.listView = listView;
	}

	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			// Each step keeps 75% of the top padding, truncated: 100, 75, 56, 42 and so on, with 1
			// becoming 0.
			listView.header.setPadding(listView.header.getPaddingLeft(),
					(int) (listView.header.getPaddingTop() * 0.75F),
					listView.header.getPaddingRight(),
					listView.header.getPaddingBottom());
			break;
		case 1:
			listView.headerText.setText("正在加载...");
			listView.headerText.setVisibility(View.VISIBLE);
			listView.lastUpdateText.setVisibility(View.VISIBLE);
			listView.headerProgress.setVisibility(View.VISIBLE);
			listView.arrowDown.setVisibility(View.GONE);
			listView.arrowUp.setVisibility(View.INVISIBLE);
			listView.state = 3;
			if (listView.refreshListener != null) {
				listView.refreshListener.onRefresh();
			}
			break;
		case 2:
			listView.headerText.setText("下拉刷新");
			listView.headerText.setVisibility(View.VISIBLE);
			listView.lastUpdateText.setVisibility(View.VISIBLE);
			listView.headerProgress.setVisibility(View.INVISIBLE);
			listView.arrowDown.setVisibility(View.VISIBLE);
			listView.arrowUp.setVisibility(View.GONE);
			listView.header.setPadding(listView.header.getPaddingLeft(), 0,
					listView.header.getPaddingRight(),
					listView.header.getPaddingBottom());
			listView.state = 0;

			// Scrolls to the row after the header, hiding the header.
			listView.setSelection(1);
			break;
		case 3:
			listView.headerText.setText("下拉刷新");
			listView.headerText.setVisibility(View.VISIBLE);
			listView.headerProgress.setVisibility(View.INVISIBLE);
			listView.arrowDown.setVisibility(View.VISIBLE);
			listView.arrowUp.setVisibility(View.GONE);
			listView.lastUpdateText.setText(listView.getContext().getString(
					R.string.list_header_refresh_last_update,
					listView.dateFormat.format(new Date())));
			listView.lastUpdateText.setVisibility(View.VISIBLE);
			// Padding goes back to 0 in case the header was still pulled open.
			listView.header.setPadding(listView.header.getPaddingLeft(), 0,
					listView.header.getPaddingRight(),
					listView.header.getPaddingBottom());
			listView.state = 0;

			// getItemCount goes through getAdapter, so header and footer rows attached to the list
			// count too; with one row or fewer, the header's contents are hidden instead of
			// scrolled away.
			if (listView.getItemCount() > 1) {
				listView.setSelection(1);
			} else {
				listView.headerText.setVisibility(View.GONE);
				listView.headerProgress.setVisibility(View.GONE);
				listView.arrowDown.setVisibility(View.GONE);
				listView.arrowUp.setVisibility(View.GONE);
				listView.lastUpdateText.setVisibility(View.GONE);
			}
			break;
		}
	}
}
