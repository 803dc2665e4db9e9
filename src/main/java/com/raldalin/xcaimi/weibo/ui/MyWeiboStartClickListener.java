/*
 * Click listener that shows the scope popup only when the activity's weiboType is 1; any other
 * type ignores the click.
 */
package com.raldalin.xcaimi.weibo.ui;

import android.view.View;

class MyWeiboStartClickListener implements View.OnClickListener {
	final MyWeiboActivity activity;

	MyWeiboStartClickListener(MyWeiboActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		if(activity.weiboType == 1){
			activity.showScopePopup(activity);
		}
	}
}
