/*
 * Steps the shared expandColumnIndex on each click and names the extra column header from the
 * entrust column list. It then fills every order's expand value with the matching consignment
 * field before redrawing the list.
 */
package com.raldalin.xcaimi.vtrade.ui;

import android.view.View;

import com.raldalin.xcaimi.config.ColumnNames;
import com.raldalin.xcaimi.vtrade.model.OrderRecord;

class PriceModeToggleListener implements View.OnClickListener {
	final VtradeMainActivity activity;
	PriceModeToggleListener(VtradeMainActivity activity){
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		int max = ColumnNames.entrustColumns.length;
		activity.expandColumnIndex = activity.expandColumnIndex + 1;
		// expandColumnIndex is shared with the other toggle, so switching toggles continues from
		// that count instead of restarting at zero.
		int index = activity.expandColumnIndex % max;
		activity.expandHeaderView.setText(ColumnNames.entrustColumns[index]);
		// The loop bound is the adapter's count, which equals the size of results, so every row is
		// rewritten; with five names, a counter of 6 picks column 1, the consignment price.
		for(int i=0;i<activity.listAdapter.getCount();i++) {
			OrderRecord order = (OrderRecord) activity.results.get(i);
			switch(index) {
			case 0 : order.setExpand(String.valueOf(order.getConsignCount()));break;
			case 1 : order.setExpand(String.valueOf(order.getConsignPrice()));break;
			case 2 : order.setExpand(String.valueOf(order.getConsignId()));break;
			case 3 : order.setExpand(String.valueOf(order.getDealCount()));break;
			case 4 : order.setExpand(String.valueOf(order.getDealAmount()));break;
			}
		}
		activity.listAdapter.notifyDataSetChanged();
	}
	
}
