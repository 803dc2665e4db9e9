/*
 * On click, sends message 302 to the MessageListAdapter's context with a bundle whose "position"
 * holds the row index given at construction; the context must be an AbstractActivity for the cast
 * to succeed.
 */
package com.raldalin.xcaimi.adapter2;

import android.os.Bundle;
import android.view.View;

import com.raldalin.xcaimi.common.activitymgr.base.AbstractActivity;

class ImageClickListener implements View.OnClickListener {

		private final int position;
		final MessageListAdapter adapter;

		ImageClickListener(MessageListAdapter adapter, int position) {
			this.adapter = adapter;
			this.position = position;
		}

		@Override
		public void onClick(View view) {
			// 使用Activity的Message机制
			Bundle bundle = new Bundle();
			bundle.putInt("position", position);
			((AbstractActivity) adapter.context).sendMessageWithData(302, bundle);
		}
	}
