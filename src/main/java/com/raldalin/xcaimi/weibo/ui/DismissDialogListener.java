/*
 * Dialog button handler that only dismisses the dialog. The WeiboDetailLoader it keeps plays no
 * part in the click.
 */
package com.raldalin.xcaimi.weibo.ui;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener {

	final WeiboDetailLoader owner;
	
	DismissDialogListener(WeiboDetailLoader owner){
		this.owner = owner;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}

}
