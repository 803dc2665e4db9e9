/*
 * Dialog button handler that closes the owning LookActivity by calling finish, whichever button
 * index it receives.
 */
package com.raldalin.xcaimi.weibo.ui;

import android.content.DialogInterface;

class LookCancelClickListener implements android.content.DialogInterface.OnClickListener {
	final LookActivity activity;

	LookCancelClickListener(LookActivity lookactivity) {
		super();
		activity = lookactivity;
	}

	@Override
	public void onClick(DialogInterface dialoginterface, int i) {
		activity.finish();
	}
}
