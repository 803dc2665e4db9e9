/*
 * Click handler for the weibo author's link. User type 0 opens that user's space by id, type 1
 * loads stocks for that id, and any other type does nothing.
 */
package com.raldalin.xcaimi.weibo.ui;

import android.view.View;

import com.raldalin.xcaimi.weibo.model.UserInfo;

class LinkClickListener implements View.OnClickListener {

	final WeiboActivity activity;
	
	LinkClickListener(WeiboActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		UserInfo user = activity.weibo.getUser();
		int userType = user.getUserType();
		if(userType==0){
			activity.openUserSpaceById(user.getUserId());
		}else if(userType==1){
			activity.loadStocksByUser(user.getUserId());
		}
	}

}
