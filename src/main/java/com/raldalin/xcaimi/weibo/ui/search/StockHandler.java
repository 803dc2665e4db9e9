package com.raldalin.xcaimi.weibo.ui.search;

import android.os.Handler;
import android.os.Message;

class StockHandler extends Handler {
    final SearchStockActivity activity;

    StockHandler(SearchStockActivity stocksearchactivity) {
        activity = stocksearchactivity;
    }

    @Override
    public void handleMessage(Message message) {
        // Message 3 adds a stock and message 1 handles an add-stock result. Message 2 renders
        // results and hides progress only while the first search is running.
        switch (message.what) {
        default:
            break;

        case 1:
            activity.onAddStockResult(message);
            break;

        case 2:
            activity.renderResults();
            if (activity.searching) {
                activity.hideProgress();
                activity.searching = false;
            }
            break;

        case 3:
            activity.addStockFromMessage(message);
            break;
        }
        super.handleMessage(message);
    }
}
