/*
 * Item-click listener for the rank list that highlights the tapped row and opens stock details for
 * it.
 */
package com.raldalin.xcaimi.stock.ui;

import android.view.View;
import android.widget.AdapterView;

import java.util.HashMap;

/**
 * Handler for rank item click event.
 */
class RankItemClickListener implements AdapterView.OnItemClickListener {

	final StockRankActivity activity;

	RankItemClickListener(StockRankActivity activity) {
		super();
		this.activity = activity;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.widget.AdapterView.OnItemClickListener#onItemClick(android.widget.AdapterView,
	 *      android.view.View, int, long)
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, final int position,
			long id) {
		// The highlight is updated before the bounds check. A position past the end of rankList is
		// still marked selected, but it opens nothing.
		activity.rankAdapter.setSelectedIndex(position);
		activity.rankAdapter.notifyDataSetChanged();
		if (activity.rankList.size() > position) {
			@SuppressWarnings("unchecked")
			HashMap<String, Object> hashMap = (HashMap<String, Object>) activity.rankList
					.get(position);
			activity.openStockInfo(hashMap);
		}
	}
}
