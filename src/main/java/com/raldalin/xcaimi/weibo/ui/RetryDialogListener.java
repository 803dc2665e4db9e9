/*
 * Dialog button handler whose click only dismisses the dialog. It starts no request and leaves the
 * activity as it is.
 */
package com.raldalin.xcaimi.weibo.ui;

import android.content.DialogInterface;

class RetryDialogListener implements DialogInterface.OnClickListener {

	final WeiboActivity activity;
	
	RetryDialogListener(WeiboActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}

}
