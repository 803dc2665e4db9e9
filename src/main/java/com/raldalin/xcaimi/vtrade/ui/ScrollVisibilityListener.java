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
	private final TextView listHeaderLabel;
	private final TextView pinnedHeaderLabel;
	ScrollVisibilityListener(VtradeMainActivity activity, View panel, TextView listHeaderView, TextView pinnedHeaderView){
		this.activity = activity;
		this.panel = panel;
		this.listHeaderLabel = listHeaderView;
		this.pinnedHeaderLabel = pinnedHeaderView;
	}
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// The visibility checks make each branch run once per transition, not on every scroll
		// callback. Both branches store the selected column in listHeaderColumn and copy its name
		// into pinnedHeaderLabel or listHeaderLabel.
		if (firstVisibleItem >= 1 && panel.getVisibility() == View.GONE) {
			panel.setVisibility(View.VISIBLE);
			activity.listHeaderColumn = activity.positionAdapter.getMode();
			pinnedHeaderLabel.setText(activity.getPositionColumns()[activity.positionAdapter
					.getMode()]);
		} else if (firstVisibleItem <= 0
				&& panel.getVisibility() == View.VISIBLE) {
			panel.setVisibility(View.GONE);
			activity.listHeaderColumn = activity.positionAdapter.getMode();
			listHeaderLabel.setText(activity.getPositionColumns()[activity.positionAdapter
					.getMode()]);
		}
	}
	
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}
}
