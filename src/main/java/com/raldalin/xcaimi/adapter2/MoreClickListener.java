package com.raldalin.xcaimi.adapter2;

import android.view.View;

import com.raldalin.xcaimi.common.activitymgr.base.AbstractActivity;

/**
 * Asks the hosting activity to load more rows by sending message 301. The adapter context must be
 * an AbstractActivity.
 */
class MoreClickListener implements View.OnClickListener {
	final CommentListAdapter adapter;

	MoreClickListener(CommentListAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		((AbstractActivity) adapter.context).sendMessage2(301);
	}
}
