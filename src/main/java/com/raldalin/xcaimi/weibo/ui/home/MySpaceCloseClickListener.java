/*
 * Close button handler: finishes MySpaceActivity when its view is clicked.
 */
package com.raldalin.xcaimi.weibo.ui.home;

import android.view.View;

class MySpaceCloseClickListener implements View.OnClickListener {
	MySpaceCloseClickListener(MySpaceActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.finish();
	}

	final MySpaceActivity activity;
}
