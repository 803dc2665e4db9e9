/*
 * Handler for StockRankActivity that acts on two codes. Code 1 scrolls the list to an edge and
 * ends any pending loading indicator, and code 60 refreshes the ranking.
 */
package com.raldalin.xcaimi.stock.ui;

import android.os.Handler;
import android.os.Message;

class RankHandler extends Handler {

	final StockRankActivity activity;

	RankHandler(StockRankActivity activity) {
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
		switch (message.what) {
		case 1:
			activity.scrollToEdge();
			// SortClickListener sets the loading flag, and clearing it here means the progress is
			// hidden only once.
			if (activity.loading) {
				activity.hideProgress();
				activity.loading = false;
			}
			break;
		case 60:
			activity.refresh();
			break;
		default:
			break;
		}
		super.handleMessage(message);
	}
}
