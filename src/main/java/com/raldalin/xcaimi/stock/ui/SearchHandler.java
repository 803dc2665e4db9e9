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
		// Messages 1 and 3 hand the whole Message to the activity's add-stock handlers. Message 2
		// shows the confirm dialog, and other codes are ignored.
		switch (message.what) {
		case 1:
			activity.handleAddStockMessage(message);
			break;
		case 2:
			activity.createConfirmDialog();
			break;
		case 3:
			activity.handleAddStockResult(message);
			break;
		default:
			break;
		}
		super.handleMessage(message);
	}
}
