/*
 * Click handler that finishes the BigPicActivity it was built with, closing the picture screen.
 */
package com.raldalin.xcaimi.weibo.ui;

import android.view.View;

class BigPicCloseClickListener implements View.OnClickListener {

		final BigPicActivity activity;

		BigPicCloseClickListener(BigPicActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {
			activity.finish();
		}
	}
