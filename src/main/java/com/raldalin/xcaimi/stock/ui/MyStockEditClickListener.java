/*
 * Click listener that opens StockEditActivity from MyStockActivity.
 */
package com.raldalin.xcaimi.stock.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

/**
 * Click listener for stock edit page.
 */
class MyStockEditClickListener implements View.OnClickListener {

	final MyStockActivity activity;
	
	MyStockEditClickListener(MyStockActivity activity) {
		super();
		this.activity = activity;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, StockEditActivity.class);

		Bundle bundle = new Bundle();
		// The edit screen receives a short extra "domain" with the value 111 in its bundle.
		// OpenSearchClickListener passes the same value to the search screen.
		bundle.putShort("domain", (short) 111);
		intent.putExtras(bundle);

		activity.startActivity(intent);
	}
}
