/*
 * Dialog button listener that finishes MyFavoriteActivity when pressed, whichever button index
 * arrives, so the screen is left rather than reloaded.
 */
package com.raldalin.xcaimi.weibo.ui;

import android.content.DialogInterface;

class MyFavoriteDialogCancelListener implements
		DialogInterface.OnClickListener {
	final MyFavoriteActivity activity;

	MyFavoriteDialogCancelListener(MyFavoriteActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.finish();
	}
}
