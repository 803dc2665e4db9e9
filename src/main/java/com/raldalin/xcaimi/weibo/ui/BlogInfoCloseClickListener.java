/*
 * Click handler that finishes the BlogInfoWebActivity it was built with, closing the blog screen.
 */
package com.raldalin.xcaimi.weibo.ui;

import android.view.View;

class BlogInfoCloseClickListener implements View.OnClickListener {

		final BlogInfoWebActivity activity;

		BlogInfoCloseClickListener(BlogInfoWebActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {
			activity.finish();
		}
	}
