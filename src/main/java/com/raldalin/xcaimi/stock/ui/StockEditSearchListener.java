/*
 * Opens the stock search screen from the edit screen. A short "domain" extra of 111 goes in the
 * intent bundle, and the launch goes through the activity's startActivityFlagged.
 */
package com.raldalin.xcaimi.stock.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

/**
 * 搜索监听器
 * 
 */
class StockEditSearchListener implements View.OnClickListener {
	/**
	 * Constructor
	 * 
	 * @param activity
	 *            activity
	 */
	StockEditSearchListener(final StockEditActivity activity) {
		this.activity = activity;
	}

	final StockEditActivity activity;

	@Override
	public void onClick(final View v) {
		final Intent intent = new Intent(activity, StockSearchActivity.class);
		final Bundle b = new Bundle();
		b.putShort("domain", (short) 111);
		intent.putExtras(b);

		activity.startActivityFlagged(intent);
	}
}
