/*
 * Opens the viewed user's fans list unless the fans count view reads "0", which shows a short
 * toast instead; that count is also changed by the follow and unfollow runnables.
 */
package com.raldalin.xcaimi.weibo.ui.home;

import android.content.Intent;
import android.view.View;

import com.raldalin.xcaimi.weibo.ui.MyFansActivity;

class TaSpaceFansClickListener implements View.OnClickListener {
	TaSpaceFansClickListener(TaSpaceActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.fansCountView.getText().equals("0")) {
			activity.showShortToast("Ta还没有粉丝！");
		} else {
			Intent intent = new Intent(activity, MyFansActivity.class);
			intent.putExtra("userId", activity.userId);
			activity.startActivityFlagged(intent);
		}
	}

	final TaSpaceActivity activity;
}
