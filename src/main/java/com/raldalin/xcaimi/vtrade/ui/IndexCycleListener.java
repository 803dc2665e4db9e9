/*
 * Each click puts the position column named by listHeaderColumn on the given label and applies it
 * as the position adapter's mode, then advances the counter.
 */
package com.raldalin.xcaimi.vtrade.ui;

import android.view.View;
import android.widget.TextView;

/**
 * Same cycle as PositionCycleListener but driven by listHeaderColumn, which ScrollVisibilityListener
 * also overwrites.
 */
class IndexCycleListener implements View.OnClickListener {
	final VtradeMainActivity activity;
	private final int limit;
	private final TextView label;
	IndexCycleListener(VtradeMainActivity activity, int limit, TextView label){
		this.activity = activity;
		this.limit = limit;
		this.label = label;
	}
	@Override
	public void onClick(View v) {
		// The counter wraps before it is used; with a limit of 3, clicks show columns 0, 1 and 2,
		// and then the counter resets from 3 to 0.
		if (activity.listHeaderColumn > (limit - 1)) {
			activity.listHeaderColumn = 0;
		}
		label.setText(activity.getPositionColumns()[activity.listHeaderColumn]);
		if(activity.positions == null) {
			activity.showToast("没有持仓!");
		}else {
			activity.positionAdapter.setMode(activity.listHeaderColumn);
			activity.positionAdapter.notifyDataSetChanged();
		}
		activity.listHeaderColumn ++;
	}
	
}
