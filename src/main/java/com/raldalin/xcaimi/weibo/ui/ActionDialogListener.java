package com.raldalin.xcaimi.weibo.ui;

import android.content.DialogInterface;

class ActionDialogListener implements DialogInterface.OnClickListener {

	final WeiboActivity activity;
	
	ActionDialogListener(WeiboActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Branches on requestType, not on which: 0 reloads the weibo and 1 removes the favorite.
		switch(activity.requestType){
		case 0:
			activity.loadWeibo();
			break;
		case 1:
			activity.destroyFavorite();
			break;
		default:break;
		}	
	}

}
