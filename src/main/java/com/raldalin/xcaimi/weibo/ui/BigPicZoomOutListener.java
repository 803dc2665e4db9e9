/*
 * Lowers BigPicActivity's scale by 0.25 per click, with a floor of 0.25.
 */
package com.raldalin.xcaimi.weibo.ui;

import android.view.View;

class BigPicZoomOutListener implements View.OnClickListener {
	
	final BigPicActivity activity;

	BigPicZoomOutListener(BigPicActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.scale -= 0.25f;
		// From 0.5 the click draws at 0.25; the next click clamps back to 0.25 without redrawing.
		if (activity.scale < 0.25f) {
			activity.scale = 0.25f;
		} else {
			activity.applyScale(activity.cachedBitmap, activity.scale);
		}
	}
}
