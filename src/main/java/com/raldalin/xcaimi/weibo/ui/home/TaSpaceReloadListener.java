/*
 * Retry button of TaSpaceActivity's reload dialog: calls loadUserInfo again without dismissing the
 * dialog itself.
 */
package com.raldalin.xcaimi.weibo.ui.home;

import android.content.DialogInterface;

/**
 * 点重试按钮时重新载入用户信息
 */
class TaSpaceReloadListener implements DialogInterface.OnClickListener {
	TaSpaceReloadListener(TaSpaceActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.loadUserInfo();
	}

	final TaSpaceActivity activity;
}
