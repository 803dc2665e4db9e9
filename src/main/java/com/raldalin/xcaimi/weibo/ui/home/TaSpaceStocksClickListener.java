/*
 * Opens the viewed user's collected stocks, passing their userId, or shows a short toast when the
 * stock count view reads "0".
 */
package com.raldalin.xcaimi.weibo.ui.home;

import android.content.Intent;
import android.view.View;

import com.raldalin.xcaimi.weibo.ui.stock.CollectedStocksActivity;

class TaSpaceStocksClickListener implements View.OnClickListener {
	TaSpaceStocksClickListener(TaSpaceActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.stockCountView.getText().equals("0")) {
			activity.showShortToast("Ta还没有自选股！");
		} else {
			Intent intent = new Intent(activity, CollectedStocksActivity.class);
			intent.putExtra("userId", activity.userId);
			activity.startActivityFlagged(intent);
		}
	}

	final TaSpaceActivity activity;
}
