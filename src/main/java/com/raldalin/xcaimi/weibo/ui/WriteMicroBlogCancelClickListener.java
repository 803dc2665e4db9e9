/*
 * Click handler that finishes the WriteMicroBlogActivity it was built with, closing the post
 * screen.
 */
package com.raldalin.xcaimi.weibo.ui;

import android.view.View;

class WriteMicroBlogCancelClickListener implements View.OnClickListener {
	final WriteMicroBlogActivity activity;
	
	WriteMicroBlogCancelClickListener(WriteMicroBlogActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
