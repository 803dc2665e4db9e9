/*
 * Cycles the list's extra column through the deal column labels. Each click bumps the activity's
 * shared expandColumnIndex and takes it modulo the dealColumns length to set the header. It then
 * writes the consign id, deal count or deal price into every row's expand text and has the adapter
 * redraw.
 */
package com.raldalin.xcaimi.vtrade.ui;

import android.view.View;

import com.raldalin.xcaimi.config.ColumnNames;
import com.raldalin.xcaimi.vtrade.model.OrderRecord;

class SortModeClickListener implements View.OnClickListener {

	final VtradeMainActivity activity;

	SortModeClickListener(VtradeMainActivity act) {
		this.activity = act;
	}

	@Override
	public void onClick(View view) {
		activity.expandColumnIndex++;
		// The counter is shared with the other column cyclers, so the first label shown depends on
		// earlier clicks of any of them.
		int index = activity.expandColumnIndex	% ColumnNames.dealColumns.length;
		activity.expandHeaderView.setText(ColumnNames.dealColumns[index]);
		for (int i = 0; i < activity.listAdapter.getCount(); i++) {
			OrderRecord h = (OrderRecord) activity.results.get(i);
			switch (index) {
			case 0:
				h.setExpand(String.valueOf(h.getConsignId()));
				break;

			case 1:
				h.setExpand(String.valueOf(h.getDealCount()));
				break;

			case 2:
				h.setExpand(String.valueOf(h.getDealPrice()));
				break;
			}
		}
		activity.listAdapter.notifyDataSetChanged();
	}

}
