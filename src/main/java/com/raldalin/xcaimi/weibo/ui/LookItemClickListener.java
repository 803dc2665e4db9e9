package com.raldalin.xcaimi.weibo.ui;

import android.view.View;
import android.widget.AdapterView;

import com.raldalin.xcaimi.weibo.model.Weibo;

/**
 * Opens the weibo at the tapped row. The row position indexes activity.weibos directly.
 */
class LookItemClickListener implements AdapterView.OnItemClickListener {
	final LookActivity activity;

	LookItemClickListener(LookActivity lookactivity) {
		super();
		activity = lookactivity;
	}

	@Override
	public void onItemClick(AdapterView adapterview, View view, int i, long l) {
		// The tapped weibo is remembered in currentWeibo2 before it is opened.
		activity.currentWeibo2 = (Weibo) activity.weibos.get(i);
		activity.openWeibo(activity.currentWeibo2);
	}
}
