/*
 * Click handler for WeiboCommentActivity whose onClick does nothing, so attached views take clicks
 * without effect.
 */
package com.raldalin.xcaimi.weibo.ui;

import android.view.View;

class WeiboCommentEmptyClickListener implements View.OnClickListener {

		final WeiboCommentActivity activity;

		WeiboCommentEmptyClickListener(WeiboCommentActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {

		}
	}
