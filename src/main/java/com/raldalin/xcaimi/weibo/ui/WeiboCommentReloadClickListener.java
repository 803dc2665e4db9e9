/*
 * Click handler that calls WeiboCommentActivity.navigateTo with code 114, the code the comment and
 * post screens also use.
 */
package com.raldalin.xcaimi.weibo.ui;

import android.view.View;

class WeiboCommentReloadClickListener implements View.OnClickListener {

		final WeiboCommentActivity activity;

		WeiboCommentReloadClickListener(WeiboCommentActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {
			activity.navigateTo((short) 114);
		}
	}
