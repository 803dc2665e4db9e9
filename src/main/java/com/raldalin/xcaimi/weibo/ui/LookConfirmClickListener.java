/*
 * Dialog button handler that calls loadWeibos on the owning LookActivity; the button index it
 * receives is ignored.
 */
package com.raldalin.xcaimi.weibo.ui;

import android.content.DialogInterface;

class LookConfirmClickListener implements android.content.DialogInterface.OnClickListener {
	final LookActivity activity;

	LookConfirmClickListener(LookActivity lookactivity) {
		super();
		activity = lookactivity;
	}

	@Override
	public void onClick(DialogInterface dialoginterface, int i) {
		activity.loadWeibos();
	}
}
