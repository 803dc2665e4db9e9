/*
 * Opens MyWeiboActivity for the user whose id the owning MySpaceActivity holds, passing that id as
 * the "userId" extra and starting it through the activity's startActivityFlagged.
 */
package com.raldalin.xcaimi.weibo.ui.home;

import android.content.Intent;
import android.view.View;

import com.raldalin.xcaimi.weibo.ui.MyWeiboActivity;

class MyWeiboClickListener implements View.OnClickListener {
	final MySpaceActivity activity;

	MyWeiboClickListener(MySpaceActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, MyWeiboActivity.class);
		intent.putExtra("userId", this.activity.userId);
		this.activity.startActivityFlagged(intent);
	}
}
