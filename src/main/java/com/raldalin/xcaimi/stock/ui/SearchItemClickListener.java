/*
 * Item-click listener for search results that marks the tapped row selected and opens stock
 * details for it.
 */
package com.raldalin.xcaimi.stock.ui;

import android.view.View;
import android.widget.AdapterView;

import java.util.HashMap;

/**
 * Handler for search result item click event.
 */
class SearchItemClickListener implements AdapterView.OnItemClickListener {

	final StockSearchActivity activity;

	SearchItemClickListener(StockSearchActivity activity) {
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
	public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
		activity.resultAdapter.setSelectedPosition(position);
		activity.resultAdapter.notifyDataSetChanged();
		// Only a position inside searchResults opens details. The highlight above is applied even
		// when the position is outside it.
		if (activity.searchResults.size() > position) {
			@SuppressWarnings("unchecked")
			HashMap<String, Object> hashMap = (HashMap<String, Object>) activity.searchResults
					.get(position);
			activity.openStockInfo(hashMap);
		}
	}

}
