/*
 * Each click puts the position column named by pinnedHeaderColumn on the given label and applies
 * that index as the position adapter's mode.
 */
package com.raldalin.xcaimi.vtrade.ui;

import android.view.View;
import android.widget.TextView;

/**
 * Cycles the selected position column through pinnedHeaderColumn. It shows the current value, then
 * increments it.
 */
class PositionCycleListener implements View.OnClickListener {
	final VtradeMainActivity activity;
	private final int limit;
	private final TextView label;
	PositionCycleListener(VtradeMainActivity activity, int limit, TextView label){
		this.activity = activity;
		this.limit = limit;
		this.label = label;
	}
	@Override
	public void onClick(View v) {
		// A counter at or above limit resets to 0 before use; with a limit of 4, clicks show 0, 1,
		// 2, 3, then 0 again. With no positions, the label still changes and the counter still
		// advances.
		if (activity.pinnedHeaderColumn > (limit - 1)) {
			activity.pinnedHeaderColumn = 0;
		}
		label.setText(activity.getPositionColumns()[activity.pinnedHeaderColumn]);
		if(activity.positions == null) {
			activity.showToast("没有持仓!");
		}else {
			activity.positionAdapter.setMode(activity.pinnedHeaderColumn);
			activity.positionAdapter.notifyDataSetChanged();
		}
		activity.pinnedHeaderColumn ++;
	}
	
}
