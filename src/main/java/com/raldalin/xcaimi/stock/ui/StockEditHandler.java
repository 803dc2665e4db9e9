/*
 * Routes messages posted to the stock edit screen. A message whose what is 2 is handed to the
 * activity's removeStock, and any other code is ignored before the base Handler sees the message.
 */
package com.raldalin.xcaimi.stock.ui;

import android.os.Handler;
import android.os.Message;

/**
 * 股票编辑消息处理类.
 * 
 */
class StockEditHandler extends Handler {

	/**
	 * Constructor
	 * 
	 * @param activity
	 *            activity
	 */
	StockEditHandler(final StockEditActivity activity) {
		this.activity = activity;
	}

	final StockEditActivity activity;

	@Override
	public void handleMessage(final Message msg) {
		switch (msg.what) {
		case 2: // 移除请求
			activity.removeStock(msg);
			break;
		default:
			break;
		}

		super.handleMessage(msg);
	}

}
