/*
 * Cycles the list's extra column through the dealDetailColumns labels using the activity's shared
 * expandColumnIndex. The index picks the header text and one of five OrderRecord fields: consign
 * id, deal count, deal price, status or tax. That field is stored as each row's expand text, and
 * then the adapter is told to redraw.
 */
package com.raldalin.xcaimi.vtrade.ui;

import android.view.View;

import com.raldalin.xcaimi.config.ColumnNames;
import com.raldalin.xcaimi.vtrade.model.OrderRecord;

class SortModeWideClickListener implements View.OnClickListener {

	final VtradeMainActivity activity;

	SortModeWideClickListener(VtradeMainActivity act) {
		this.activity = act;
	}

	@Override
	public void onClick(View view) {
		activity.expandColumnIndex++;
		int index = activity.expandColumnIndex	% ColumnNames.dealDetailColumns.length;
		activity.expandHeaderView.setText(ColumnNames.dealDetailColumns[index]);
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

			case 3:
				h.setExpand(String.valueOf(h.getStatus()));
				break;
			case 4:
				h.setExpand(String.valueOf(h.getTax()));
				break;
			}
		}
		activity.listAdapter.notifyDataSetChanged();
	}

}
