/*
 * Closes the stock edit screen when the title bar's exit button is clicked, by finishing the
 * activity passed in.
 */
package com.raldalin.xcaimi.stock.ui;

import android.view.View;

/**
 * 
 * 编辑标题栏退出按钮监听器
 * 
 */
class StockEditCloseListener implements View.OnClickListener {
	/**
	 * Constructor
	 * 
	 * @param activity
	 *            activity
	 */
	StockEditCloseListener(final StockEditActivity activity) {
		this.activity = activity;
	}

	final StockEditActivity activity;

	@Override
	public void onClick(final View v) {
		activity.finish();
	}
}
