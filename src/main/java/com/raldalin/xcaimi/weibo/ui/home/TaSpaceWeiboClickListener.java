/*
 * Opens the viewed user's weibo list through startActivityFlagged with the userId extra; when the
 * weibo count view reads "0", only a short toast is shown and no screen opens.
 */
package com.raldalin.xcaimi.weibo.ui.home;

import android.content.Intent;
import android.view.View;

import com.raldalin.xcaimi.weibo.ui.MyWeiboActivity;

/**
 * 微博数点击事件
 */
class TaSpaceWeiboClickListener implements View.OnClickListener {
	TaSpaceWeiboClickListener(TaSpaceActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.mblogCountView.getText().equals("0")) {
			activity.showShortToast("Ta还没有发言！");
		} else {
			Intent intent = new Intent(activity, MyWeiboActivity.class);
			intent.putExtra("userId", activity.userId);
			activity.startActivityFlagged(intent);
		}
	}

	final TaSpaceActivity activity;
}
