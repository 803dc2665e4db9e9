/*
 * Opens the weibo tapped in a LookActivity list. The row position indexes the activity's weibos
 * list directly, so that list must stay aligned with the adapter's rows.
 */
package com.raldalin.xcaimi.weibo.ui;

import android.view.View;
import android.widget.AdapterView;

import com.raldalin.xcaimi.weibo.model.Weibo;

class LookItemClickListener implements AdapterView.OnItemClickListener {
	final LookActivity activity;

	LookItemClickListener(LookActivity lookactivity) {
		super();
		activity = lookactivity;
	}

	@Override
	public void onItemClick(AdapterView adapterview, View view, int i, long l) {
		// The tapped weibo is remembered in currentWeibo before it is opened.
		activity.currentWeibo = (Weibo) activity.weibos.get(i);
		activity.openWeibo(activity.currentWeibo);
	}
}
