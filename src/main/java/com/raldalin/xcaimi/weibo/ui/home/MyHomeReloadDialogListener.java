/*
 * Retry button of the reload dialog: reissues the home timeline request with the activity's stored
 * request parameters and callback.
 */
package com.raldalin.xcaimi.weibo.ui.home;

import android.content.DialogInterface;

/**
 * 重试事件
 */
class MyHomeReloadDialogListener implements DialogInterface.OnClickListener {
	MyHomeReloadDialogListener(MyHomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.loadMyHomeLine(activity.requestParams, activity.homeCallback);
	}

	final MyHomeActivity activity;
}
