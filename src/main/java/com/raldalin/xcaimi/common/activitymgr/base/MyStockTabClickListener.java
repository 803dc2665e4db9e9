/*
 * Handles a tap on the stock tab: records 111 as recent on every tap, but starts MyStockActivity
 * with a plain startActivity only when the current page's pageId isn't already 111.
 */
package com.raldalin.xcaimi.common.activitymgr.base;

import android.content.Intent;
import android.view.View;

import com.raldalin.xcaimi.common.activitymgr.ActivityRouter;
import com.raldalin.xcaimi.stock.ui.MyStockActivity;

class MyStockTabClickListener implements android.view.View.OnClickListener {

	final SuperActivity activity;

	MyStockTabClickListener(SuperActivity superActivity) {
		activity = superActivity;
	}

	@Override
	public void onClick(View view) {
		ActivityRouter.recordRecent((short) 111);
		if (activity.pageId != 111) {
			Intent intent = new Intent(activity, MyStockActivity.class);
			activity.startActivity(intent);
		}
	}
}
