/*
 * Dialog button handler that retries by calling the held AtMeActivity's loadPage again, whichever
 * button index is passed.
 */
package com.raldalin.xcaimi.weibo.ui;

import android.content.DialogInterface;

class AtMeRetryDialogListener implements DialogInterface.OnClickListener {

	final AtMeActivity activity;

	AtMeRetryDialogListener(AtMeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.loadPage();
	}
}
