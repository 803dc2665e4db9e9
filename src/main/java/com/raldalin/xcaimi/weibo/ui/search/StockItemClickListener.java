/*
 * Item click listener for the stock search list. It moves the adapter's highlight to the tapped
 * row, redraws the list, and opens the stock info for the matching map in stockList.
 */
package com.raldalin.xcaimi.weibo.ui.search;

import android.view.View;
import android.widget.AdapterView;

import java.util.HashMap;

class StockItemClickListener implements android.widget.AdapterView.OnItemClickListener {
    final SearchStockActivity activity;

    StockItemClickListener(SearchStockActivity stocksearchactivity) {
        activity = stocksearchactivity;
    }

    @Override
    public void onItemClick(AdapterView adapterview, View view, int i, long l) {
        activity.adapter.setSelectedPosition(i);
        activity.adapter.notifyDataSetChanged();
        // The size check skips opening when the index has no entry, for example index 20 with 20
        // entries, but the highlight has already moved.
        if (activity.stockList.size() > i) {
            HashMap map = (HashMap)activity.stockList.get(i);
            activity.openStockInfo(map);
        }
    }
}
