/*
 * Item-click listener for the market-scope popup. It closes the popup and maps the chosen label to
 * a scope index. When the index changes, it updates the title text and the selected row, then
 * posts message 60 to the handler from createHandler().
 */
package com.raldalin.xcaimi.stock.ui;

import android.os.Message;
import android.view.View;
import android.widget.AdapterView;

import java.util.HashMap;

class ScopeItemClickListener implements AdapterView.OnItemClickListener {

	final StockSuperActivity activity;

	ScopeItemClickListener(StockSuperActivity activity) {
		super();
		this.activity = activity;
	}

	/* (non-Javadoc)
	 * @see android.widget.AdapterView.OnItemClickListener#onItemClick(android.widget.AdapterView, android.view.View, int, long)
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		activity.scopePopupWindow.dismiss();

		// A null item leaves the label empty. An empty label matches none of the three labels, so
		// the index stays 0.
		String tradeMarket = "";

		if (activity.popupAdapter.getItem(position) == null) {
			tradeMarket = "";
		} else {
			HashMap<String, String> item = (HashMap<String, String>) activity.popupAdapter
					.getItem(position);
			tradeMarket = item.get("stockScope");
		}

		int scopeIndex = 0;
		if (tradeMarket.equals("自选股")) {
			scopeIndex = 0;
		} else if (tradeMarket.equals("上证A股")) {
			scopeIndex = 4353;
		} else if (tradeMarket.equalsIgnoreCase("深证A股")) {
			scopeIndex = 4609;
		}

		// Choosing the scope that is already active only closes the popup. For example, picking
		// the second label while getScopeIndex() is 4353 changes nothing.
		if (scopeIndex != activity.getScopeIndex()) {
			// The trade market has been changed, so the data is requested again.
			activity.setScopeIndex(scopeIndex);

			activity.titleMiddleText.setText(tradeMarket);

			activity.popupAdapter.setSelectedPosition(position);
			activity.popupAdapter.notifyDataSetChanged();
			Message message = new Message();
			message.what = 60;
			activity.createHandler().sendMessage(message);
		}
	}
}
