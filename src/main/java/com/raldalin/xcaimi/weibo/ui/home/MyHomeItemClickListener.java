/*
 * Opens the tapped weibo from MyHomeActivity's list and records it as openedWeibo first.
 */
package com.raldalin.xcaimi.weibo.ui.home;

import android.view.View;
import android.widget.AdapterView;

import com.raldalin.xcaimi.weibo.model.Weibo;

/**
 * 点击微博项时触发该事件
 */
class MyHomeItemClickListener implements AdapterView.OnItemClickListener {
	MyHomeItemClickListener(MyHomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView arg0, View arg1, int position, long id) {
		// Position 0 belongs to a header row, so position 1 maps to weiboItems index 0 and taps on
		// position 0 do nothing.
		int pos = position - 1;
		if (pos >= 0) {
			Weibo weibo = activity.weiboItems.get(pos);
			activity.openedWeibo = weibo;
			activity.openWeibo(weibo);
		}
	}

	final MyHomeActivity activity;
}
