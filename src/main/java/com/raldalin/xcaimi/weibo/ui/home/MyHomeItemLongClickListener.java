/*
 * Shows the item menu for the long-pressed weibo, reporting the press as consumed only when a menu
 * is shown.
 */
package com.raldalin.xcaimi.weibo.ui.home;

import android.view.View;
import android.widget.AdapterView;

import com.raldalin.xcaimi.weibo.model.Weibo;

/**
 * 长按微博时触发该事件
 */
class MyHomeItemLongClickListener implements AdapterView.OnItemLongClickListener {
	MyHomeItemLongClickListener(MyHomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onItemLongClick(AdapterView arg0, View view, int pos, long arg3) {
		// Positions are shifted by one for the header; a press on position 0 is clamped to index 0
		// and opens the first item's menu.
		int position = pos - 1;
		if (position < 0) {
			position = 0;
		}
		if (activity.weiboItems == null || position >= activity.weiboItems.size()) {
			return false;
		}
		Weibo weibo = activity.weiboItems.get(position);
		activity.showItemMenu(weibo);
		return true;
	}

	final MyHomeActivity activity;
}
