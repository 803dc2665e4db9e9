/*
 * Dialog button listener that calls MyFavoriteActivity.loadFavorites on each press, so the
 * favorites load starts again from the dialog.
 */
package com.raldalin.xcaimi.weibo.ui;

import android.content.DialogInterface;

class MyFavoriteDialogConfirmListener implements
		DialogInterface.OnClickListener {
	final MyFavoriteActivity activity;

	MyFavoriteDialogConfirmListener(MyFavoriteActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.loadFavorites();
	}
}
