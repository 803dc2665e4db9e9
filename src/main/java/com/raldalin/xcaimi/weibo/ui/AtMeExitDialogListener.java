/*
 * Closes the AtMeActivity it holds when its dialog button is pressed, whichever button index
 * arrives.
 */
package com.raldalin.xcaimi.weibo.ui;

import android.content.DialogInterface;

class AtMeExitDialogListener implements DialogInterface.OnClickListener {

	final AtMeActivity activity;

	AtMeExitDialogListener(AtMeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.finish();
	}
}
