/*
 * Cycles the list's extra column through the occurColumns labels, sharing the activity's
 * expandColumnIndex counter with the other cyclers. The counter modulo the label count picks the
 * header text. The same index writes the consign id, deal count, deal price or commission into
 * each row's expand value before the adapter redraws.
 */
package com.raldalin.xcaimi.vtrade.ui;

import android.view.View;

import com.raldalin.xcaimi.config.ColumnNames;
import com.raldalin.xcaimi.vtrade.model.OrderRecord;

class SortModeCompactClickListener implements View.OnClickListener {

	final VtradeMainActivity activity;

	SortModeCompactClickListener(VtradeMainActivity act) {
		this.activity = act;
	}

	@Override
	public void onClick(View view) {
		activity.expandColumnIndex++;
		int index = activity.expandColumnIndex
				% ColumnNames.occurColumns.length;
		activity.expandHeaderView.setText(ColumnNames.occurColumns[index]);

		for (int i = 0; i < activity.listAdapter.getCount(); i++) {
			OrderRecord h = (OrderRecord) activity.results.get(i);
			// Indexes above 3 have no case and keep each row's previous expand value.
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

			case 3:
				h.setExpand(String.valueOf(h.getCommission()));
				break;

			}
		}
		activity.listAdapter.notifyDataSetChanged();
	}

}
