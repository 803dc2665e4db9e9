/*
 * Item-click listener for the watch list. A tap on the row that is already current opens stock
 * details. Any tap makes the row current and loads its stock and page.
 */
package com.raldalin.xcaimi.stock.ui;

import android.view.View;
import android.widget.AdapterView;

import java.util.HashMap;

class StockItemClickListener implements AdapterView.OnItemClickListener {

	final MyStockActivity activity;

	StockItemClickListener(MyStockActivity activity) {
		super();
		this.activity = activity;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.widget.AdapterView.OnItemClickListener#onItemClick(android.widget.AdapterView,
	 *      android.view.View, int, long)
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		@SuppressWarnings("unchecked")
		HashMap<String, Object> hashMap = (HashMap<String, Object>) MyStockActivity.myStockAdapter
				.getItem(position);
		// Details open only when the tapped position already equals the current position, so the
		// first tap selects a row and the second tap opens it.
		if (position == activity.stockManager.getCurrPosition()
				&& hashMap != null) {
			activity.openStockInfo(hashMap);
		}

		activity.stockManager.setCurrPosition(position);

		String stockCode = (String) hashMap.get("stockCode");
		String tradeMarket = (String) hashMap.get("marketType");
		short stockType = ((Short) hashMap.get("stockType")).shortValue();

		// Codes longer than six characters lose their first two characters. For example, an
		// eight-character code keeps its last six.
		if (stockCode.length() > 6) {
			stockCode = stockCode.substring(2);
		}

		activity.setStock(stockCode, tradeMarket, stockType);

		activity.setAdapterIndex(position);
		activity.showPageForType(stockType);
	}
}
