/*
 * Dismisses the dialog before finishing TaSpaceActivity, so the dialog window is gone before the
 * activity closes.
 */
package com.raldalin.xcaimi.weibo.ui.home;

import android.content.DialogInterface;

/**
 * 点退出按钮时关闭对话框并退出页面
 */
class TaSpaceExitListener implements DialogInterface.OnClickListener {
	TaSpaceExitListener(TaSpaceActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		activity.finish();
	}

	final TaSpaceActivity activity;
}
