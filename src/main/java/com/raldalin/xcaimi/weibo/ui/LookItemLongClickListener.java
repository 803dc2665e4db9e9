/*
 * On a long press, shows the weibo menu for the model at that row position in the activity's
 * weibos list. It returns true to consume the press, so no normal click follows.
 */
package com.raldalin.xcaimi.weibo.ui;

import android.view.View;
import android.widget.AdapterView;

import com.raldalin.xcaimi.weibo.model.Weibo;

class LookItemLongClickListener implements AdapterView.OnItemLongClickListener {
	final LookActivity activity;

	LookItemLongClickListener(LookActivity lookactivity) {
		super();
		activity = lookactivity;
	}

	@Override
	public boolean onItemLongClick(AdapterView adapterview, View view, int i,
			long l) {
		activity.showWeiboMenu((Weibo) activity.weibos.get(i));
		return true;
	}
}
