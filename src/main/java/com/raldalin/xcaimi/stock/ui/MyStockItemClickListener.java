/*
 * Handles a tap on an entry of the stock chooser list. The tapped StockInfo becomes the activity's
 * selected stock, its details open through the activity's stockToMap conversion, and then the
 * chooser dialog is dismissed.
 */
package com.raldalin.xcaimi.stock.ui;

import android.view.View;
import android.widget.AdapterView;

import com.raldalin.xcaimi.stock.data.StockInfo;

import java.util.ArrayList;

/**
 * 
 * 股票名称列表单击监听器
 * 
 */
class MyStockItemClickListener implements AdapterView.OnItemClickListener {

	private final ArrayList stocks;
	final MyStockActivity activity;

	MyStockItemClickListener(final MyStockActivity activity, final ArrayList stocks) {
		this.activity = activity;
		this.stocks = stocks;
	}

	@Override
	public void onItemClick(final AdapterView parent, final View view, final int pos, final long id) {
		// pos indexes this list directly, so it must be in the same order as the rows shown.
		activity.selectedStock = (StockInfo) stocks.get(pos);
		activity.openStockInfo(activity.stockToMap(activity.selectedStock));
		activity.chooseDialog.dismiss();
	}

}
