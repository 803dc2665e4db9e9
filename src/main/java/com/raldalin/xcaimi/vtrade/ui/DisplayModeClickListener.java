/*
 * Cycles the list's extra column through the status column labels. Each click advances the
 * activity's shared expandColumnIndex. The counter modulo the label count picks the header text,
 * and the same index picks which OrderRecord field is copied as a string into every row's expand
 * value. The adapter then redraws the list.
 */
package com.raldalin.xcaimi.vtrade.ui;

import android.view.View;

import com.raldalin.xcaimi.config.ColumnNames;
import com.raldalin.xcaimi.vtrade.model.OrderRecord;

class DisplayModeClickListener implements View.OnClickListener {

	final VtradeMainActivity activity;

	DisplayModeClickListener(VtradeMainActivity act) {
		this.activity = act;
	}

	@Override
	public void onClick(View view) {
		activity.expandColumnIndex++;

		int index = activity.expandColumnIndex
				% ColumnNames.statusColumns.length;
		activity.expandHeaderView.setText(ColumnNames.statusColumns[index]);

		for (int i = 0; i < activity.listAdapter.getCount(); i++) {
			OrderRecord h = (OrderRecord) activity.results.get(i);
			// Only indexes 0 to 4 have a case, and any other index leaves the row's expand value
			// unchanged.
			switch (index) {
			case 0:
				h.setExpand(String.valueOf(h.getDealAmount()));
				break;

			case 1:
				h.setExpand(String.valueOf(h.getConsignCount()));
				break;

			case 2:
				h.setExpand(String.valueOf(h.getConsignPrice()));
				break;

			case 3:
				h.setExpand(String.valueOf(h.getConsignId()));
				break;

			case 4:
				h.setExpand(String.valueOf(h.getDealCount()));
				break;

			}
		}
		activity.listAdapter.notifyDataSetChanged();

	}

}
