/*
 * On click, sends message 301 to the context, which must be an AbstractActivity;
 * CommentListAdapter attaches it to its load-more button.
 */
package com.raldalin.xcaimi.adapter2;

import android.content.Context;
import android.view.View;

import com.raldalin.xcaimi.common.activitymgr.base.AbstractActivity;

class MoreClickListener implements View.OnClickListener {
	final Context context;

	MoreClickListener(Context context) {
		this.context = context;
	}

	@Override
	public void onClick(View v) {
		((AbstractActivity) context).sendMessage(301);
	}
}
