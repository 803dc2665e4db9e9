/*
 * Item-click listener for a MyStockActivity list whose onItemClick has an empty body, so a tap on
 * an item has no effect.
 */
package com.raldalin.xcaimi.stock.ui;

import android.view.View;
import android.widget.AdapterView;

class EmptyItemClickListener implements AdapterView.OnItemClickListener {

	final MyStockActivity activity;

	EmptyItemClickListener(MyStockActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

	}
}
