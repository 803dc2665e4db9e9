/*
 * Click listener that chooses the screen to open from SearchActivity's searchDomain. A value of
 * 999 opens MoreActivity through startActivityFlagged, while 111 and every other value open
 * MyStockActivity with a plain startActivity.
 */
package com.raldalin.xcaimi.weibo.ui.search;

import android.content.Intent;
import android.view.View;

class SearchNavClickListener implements View.OnClickListener {
    final SearchActivity activity;

    SearchNavClickListener(SearchActivity searchActivity) {
        activity = searchActivity;
    }

    @Override
    public void onClick(View view) {
        // The 111 branch and the final else start the same activity in the same way, so only 999
        // leads somewhere else.
        if (activity.searchDomain == 111){
        	Intent intent = new Intent(activity, com.raldalin.xcaimi.stock.ui.MyStockActivity.class);
			activity.startActivity(intent);
    	} else if (activity.searchDomain == 999) {
    		Intent intent = new Intent(activity, com.raldalin.xcaimi.more2.MoreActivity.class);
			activity.startActivityFlagged(intent);
    	}
    	else{
    		Intent intent = new Intent(activity, com.raldalin.xcaimi.stock.ui.MyStockActivity.class);
			activity.startActivity(intent);
    	}
    }
}
