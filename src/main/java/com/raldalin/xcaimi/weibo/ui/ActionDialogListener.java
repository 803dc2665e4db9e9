package com.raldalin.xcaimi.weibo.ui;

import android.content.DialogInterface;

class ActionDialogListener implements DialogInterface.OnClickListener {

	final WeiboActivity activity;
	
	ActionDialogListener(WeiboActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Branches on actionType, not on which: 0 performs the action and 1 shows the menu.
		switch(activity.actionType){
		case 0:
			activity.performAction();
			break;
		case 1:
			activity.showMenu();
			break;
		default:break;
		}	
	}

}
