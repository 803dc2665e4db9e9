/*
 * Opens the weibo behind a tapped row by reading the row's map from the adapter by position.
 */
package com.raldalin.xcaimi.weibo.ui;

import android.view.View;
import android.widget.AdapterView;

import java.util.Map;

class MyWeiboItemClickListener implements AdapterView.OnItemClickListener {
	final MyWeiboActivity activity;

	MyWeiboItemClickListener(MyWeiboActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		Map map = activity.listAdapter.getMap(position);
		// Rows with a null map or no "weiboId" entry are skipped. A non-Long value fails the cast.
		if (map != null && map.containsKey("weiboId")) {
			long weiboId = (Long) map.get("weiboId");
			activity.openWeibo(weiboId);
		}
	}
}
