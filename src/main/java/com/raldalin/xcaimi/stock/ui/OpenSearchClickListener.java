/*
 * Click listener that opens StockSearchActivity from MyStockActivity. It passes a short extra
 * "domain" of 111 and launches through the activity's startActivityFlagged.
 */
package com.raldalin.xcaimi.stock.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

class OpenSearchClickListener implements View.OnClickListener {

	final MyStockActivity activity;

	OpenSearchClickListener(MyStockActivity activity) {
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
		Intent intent = new Intent(activity, StockSearchActivity.class);

		Bundle bundle = new Bundle();
		bundle.putShort("domain", (short) 111);
		intent.putExtras(bundle);

		activity.startActivityFlagged(intent);
	}
}
