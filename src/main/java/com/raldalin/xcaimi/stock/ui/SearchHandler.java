package com.raldalin.xcaimi.stock.ui;

import android.os.Handler;
import android.os.Message;

/**
 * Handler for stock search activity.
 */
class SearchHandler extends Handler {

	final StockSearchActivity activity;

	SearchHandler(StockSearchActivity activity) {
		super();
		this.activity = activity;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.os.Handler#handleMessage(android.os.Message)
	 */
	@Override
	public void handleMessage(Message message) {
		// Message 3 (an add button) starts an add and message 1 (its result) shows it; both get the
		// whole Message. Message 2 shows the search results, and other codes are ignored.
		switch (message.what) {
		case 1:
			activity.handleAddStockResult(message);
			break;
		case 2:
			activity.showSearchResults();
			break;
		case 3:
			activity.handleAddStockMessage(message);
			break;
		default:
			break;
		}
		super.handleMessage(message);
	}
}
