/*
 * Sends message 302 with the position of the row whose image was clicked to the hosting activity;
 * adapter.context must be an AbstractActivity.
 */
package com.raldalin.xcaimi.adapter2;

import android.os.Bundle;
import android.view.View;

import com.raldalin.xcaimi.common.activitymgr.base.AbstractActivity;

class WeiboListImageClickListener implements View.OnClickListener {
	private final int position;
	final WeiboListAdapter adapter;

	WeiboListImageClickListener(WeiboListAdapter wla, int position) {
		this.adapter = wla;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		Bundle b = new Bundle();
		b.putInt("position", position);
		((AbstractActivity) adapter.context).sendMessageWithData(302, b);
	}
}
