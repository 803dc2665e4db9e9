/*
 * Moves the shared expandColumnIndex one step on each click and relabels the extra column header
 * with the matching fund column name. It then writes the chosen order field into every row's
 * expand value and asks the adapter to redraw the list.
 */
package com.raldalin.xcaimi.vtrade.ui;

import android.view.View;

import com.raldalin.xcaimi.config.ColumnNames;
import com.raldalin.xcaimi.vtrade.model.OrderRecord;

class ColumnModeToggleListener implements View.OnClickListener {
	final VtradeMainActivity activity;
	ColumnModeToggleListener(VtradeMainActivity activity){
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		int max = ColumnNames.fundColumns.length;
		activity.expandColumnIndex = activity.expandColumnIndex + 1;
		// The counter only ever grows, and the modulus picks the column; with six names, a counter
		// of 7 gives 7 % 6 = 1, so the deal count is shown.
		int index = activity.expandColumnIndex % max;
		activity.expandHeaderView.setText(ColumnNames.fundColumns[index]);
		for(int i=0;i<activity.listAdapter.getCount();i++) {
			OrderRecord order = (OrderRecord) activity.results.get(i);
			switch(index) {
			case 0 : order.setExpand(String.valueOf(order.getConsignId()));break;
			case 1 : order.setExpand(String.valueOf(order.getDealCount()));break;
			case 2 : order.setExpand(String.valueOf(order.getClearAmount()));break;
			case 3 : order.setExpand(String.valueOf(order.getDealPrice()));break;
			case 4 : order.setExpand(String.valueOf(order.getBalance()));break;
			case 5 : order.setExpand(String.valueOf(order.getStockAmount()));break;
			}
		}
		activity.listAdapter.notifyDataSetChanged();
	}
}
