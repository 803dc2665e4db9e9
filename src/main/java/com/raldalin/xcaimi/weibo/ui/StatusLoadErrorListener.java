package com.raldalin.xcaimi.weibo.ui;

import android.content.DialogInterface;

class StatusLoadErrorListener implements DialogInterface.OnClickListener {

	final StatusLoader owner;
	
	StatusLoadErrorListener(StatusLoader owner){
		this.owner = owner;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		// Confirming the error dialog closes it, then leaves for the community screen (114).
		owner.activity.navigateTo((short) 114);
	}

}
