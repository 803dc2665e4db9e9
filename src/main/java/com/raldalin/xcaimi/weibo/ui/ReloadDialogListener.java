/*
 * Dialog button handler that dismisses the dialog first, then asks the activity to load the weibo
 * again.
 */
package com.raldalin.xcaimi.weibo.ui;

import android.content.DialogInterface;

class ReloadDialogListener implements DialogInterface.OnClickListener {

	final WeiboActivity activity;
	
	ReloadDialogListener(WeiboActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		activity.loadWeibo();
	}

}
