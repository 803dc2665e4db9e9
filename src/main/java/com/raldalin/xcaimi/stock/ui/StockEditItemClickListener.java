/*
 * Toggles the highlighted row of the stock edit list. Tapping the selected row clears the
 * selection, tapping any other row selects it, and the adapter is refreshed either way.
 */
package com.raldalin.xcaimi.stock.ui;

import android.view.View;
import android.widget.AdapterView;

/**
 * 
 * 选项条目单击监听器
 * 
 */
class StockEditItemClickListener implements AdapterView.OnItemClickListener {
	/**
	 * Constructor
	 * 
	 * @param activity
	 *            activity
	 */
	StockEditItemClickListener(final StockEditActivity activity) {
		this.activity = activity;
	}

	final StockEditActivity activity;

	@Override
	public void onItemClick(final AdapterView parent, final View view, final int pos, final long id) {
		if (activity.adapter.getSelectedPosition() == pos) {
			// -1 clears the selection, since no row has that index.
			activity.adapter.setSelectedPosition(-1);
			activity.adapter.notifyDataSetChanged();
		} else {
			activity.adapter.setSelectedPosition(pos);
			activity.adapter.notifyDataSetChanged();
		}
	}

}
