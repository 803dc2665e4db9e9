/*
 * Opens the collected-stocks screen with no userId extra, unlike TaSpaceStocksClickListener, which
 * passes the viewed user's id.
 */
package com.raldalin.xcaimi.weibo.ui.home;

import android.content.Intent;
import android.view.View;

import com.raldalin.xcaimi.weibo.ui.stock.CollectedStocksActivity;

class MySpaceStocksClickListener implements View.OnClickListener {
	MySpaceStocksClickListener(MySpaceActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, CollectedStocksActivity.class);
		activity.startActivityFlagged(intent);
	}

	final MySpaceActivity activity;
}
