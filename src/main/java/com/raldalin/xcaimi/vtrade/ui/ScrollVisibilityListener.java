package com.raldalin.xcaimi.vtrade.ui;

import android.view.View;
import android.widget.AbsListView;
import android.widget.TextView;

/**
 * Shows the panel once the list scrolls past its first item, and hides it again at the top.
 */
class ScrollVisibilityListener implements AbsListView.OnScrollListener {
	final VtradeMainActivity activity;
	private final View panel;
	private final TextView minLabel;
	private final TextView maxLabel;
	ScrollVisibilityListener(VtradeMainActivity activity, View panel, TextView textView1, TextView textView2){
		this.activity = activity;
		this.panel = panel;
		this.minLabel = textView1;
		this.maxLabel = textView2;
	}
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// The visibility checks make each branch run once per transition, not on every scroll
		// callback. Both branches store the selected column in positionState and copy its name
		// into maxLabel or minLabel.
		if (firstVisibleItem >= 1 && panel.getVisibility() == View.GONE) {
			panel.setVisibility(View.VISIBLE);
			activity.positionState = activity.positionAdapter.getMode();
			maxLabel.setText(activity.getPositionColumns()[activity.positionAdapter
					.getMode()]);
		} else if (firstVisibleItem <= 0
				&& panel.getVisibility() == View.VISIBLE) {
			panel.setVisibility(View.GONE);
			activity.positionState = activity.positionAdapter.getMode();
			minLabel.setText(activity.getPositionColumns()[activity.positionAdapter
					.getMode()]);
		}
	}
	
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}
}
