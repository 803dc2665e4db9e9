package com.raldalin.xcaimi.weibo.ui;

import android.content.DialogInterface;

class FavoriteErrorDialogListener implements DialogInterface.OnClickListener {

	final FavoriteTask owner;
	
	FavoriteErrorDialogListener(FavoriteTask owner){
		this.owner = owner;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		// owner.owner is the activity. Confirming leaves for the community screen (114).
		owner.owner.navigateTo((short) 114);
	}

}
