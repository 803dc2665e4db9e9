/*
 * Opens the viewed user's followed-users list, or shows a short toast instead when the follow
 * count view reads zero.
 */
package com.raldalin.xcaimi.weibo.ui.home;

import android.content.Intent;
import android.view.View;

import com.raldalin.xcaimi.weibo.ui.MyAttentionActivity;

class TaSpaceAttentionClickListener implements View.OnClickListener {
	TaSpaceAttentionClickListener(TaSpaceActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// The view's text is compared with "0", so "0" blocks the screen while "10" opens it.
		if (activity.followCountView.getText().equals("0")) {
			activity.showShortToast("Ta还没有关注任何人！");
		} else {
			Intent intent = new Intent(activity, MyAttentionActivity.class);
			intent.putExtra("userId", activity.userId);
			activity.startActivityFlagged(intent);
		}
	}

	final TaSpaceActivity activity;
}
