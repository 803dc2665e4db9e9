/*
 * Opens the followed-users list for the space's userId; unlike the TaSpace version, it opens even
 * when the count is zero.
 */
package com.raldalin.xcaimi.weibo.ui.home;

import android.content.Intent;
import android.view.View;

import com.raldalin.xcaimi.weibo.ui.MyAttentionActivity;

class MySpaceAttentionClickListener implements View.OnClickListener {
	MySpaceAttentionClickListener(MySpaceActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, MyAttentionActivity.class);
		intent.putExtra("userId", activity.userId);
		activity.startActivityFlagged(intent);
	}

	final MySpaceActivity activity;
}
