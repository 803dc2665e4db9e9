package com.raldalin.xcaimi.weibo.ui;

import android.content.DialogInterface;

class LikeErrorDialogListener implements DialogInterface.OnClickListener {

	final LikeTask owner;
	
	LikeErrorDialogListener(LikeTask owner){
		this.owner = owner;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		// Confirming the like error dialog closes it and leaves for the community screen (114).
		owner.activity.navigateTo((short) 114);
	}

}
