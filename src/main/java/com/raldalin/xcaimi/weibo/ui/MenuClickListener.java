package com.raldalin.xcaimi.weibo.ui;

import android.view.View;

class MenuClickListener implements View.OnClickListener {

	final WeiboActivity activity;
	
	MenuClickListener(WeiboActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		// Click handler that opens the activity's menu.
		activity.showMenu();
	}

}
