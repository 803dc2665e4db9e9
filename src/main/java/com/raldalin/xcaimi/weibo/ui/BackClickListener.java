package com.raldalin.xcaimi.weibo.ui;

import android.view.View;

class BackClickListener implements View.OnClickListener {

	final WeiboActivity activity;
	
	BackClickListener(WeiboActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		// backMode 0 runs onExit and then finishes. Any other mode calls goBack.
		if(activity.backMode==0){
			activity.onExit();
			activity.finish();			
		}
		else
			activity.goBack();
	}

}
