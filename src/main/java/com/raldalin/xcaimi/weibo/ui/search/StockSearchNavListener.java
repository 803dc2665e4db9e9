/*
 * Navigation listener for SearchStockActivity that chooses the screen to return to from the
 * activity's domain, always using startActivityFlagged.
 */
package com.raldalin.xcaimi.weibo.ui.search;

import android.content.Intent;
import android.view.View;

class StockSearchNavListener implements View.OnClickListener {
    final SearchStockActivity activity;

    StockSearchNavListener(SearchStockActivity stocksearchactivity) {
        activity = stocksearchactivity;
    }

    @Override
	public void onClick(View view) {
    	// Only a domain of 111 goes to StockSearchActivity; every other value goes to
    	// SearchActivity.
    	if (activity.domain == 111) {
			Intent intent = new Intent(activity,com.raldalin.xcaimi.stock.ui.StockSearchActivity.class);
			activity.startActivityFlagged(intent);
		} else {
			Intent intent = new Intent(activity, com.raldalin.xcaimi.weibo.ui.search.SearchActivity.class);
			activity.startActivityFlagged(intent);
		}

    }
}
