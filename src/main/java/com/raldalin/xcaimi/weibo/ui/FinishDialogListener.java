/*
 * Dialog button handler that ignores which button was pressed and finishes the activity, closing
 * the weibo screen.
 */
package com.raldalin.xcaimi.weibo.ui;

import android.content.DialogInterface;

class FinishDialogListener implements DialogInterface.OnClickListener {

	final WeiboActivity activity;
	
	FinishDialogListener(WeiboActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.finish();
	}

}
