/*
 * Sends message 302 to the adapter's context when a row image is clicked, with a bundle whose
 * "position" int is the row index fixed at construction; the context must be an AbstractActivity.
 */
package com.raldalin.xcaimi.adapter2;

import android.os.Bundle;
import android.view.View;

import com.raldalin.xcaimi.common.activitymgr.base.AbstractActivity;

class CommentClickListener implements View.OnClickListener {
	final CommentListAdapter adapter;

	private final int position;

	CommentClickListener(CommentListAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		// 使用Activity的Message机制
		Bundle bundle = new Bundle();
		bundle.putInt("position", position);
		((AbstractActivity) adapter.context).sendMessageWithData(302, bundle);
	}
}
