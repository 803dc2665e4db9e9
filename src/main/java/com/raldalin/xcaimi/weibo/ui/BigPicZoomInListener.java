/*
 * Raises BigPicActivity's scale by 0.25 per click, capped at 3.0.
 */
package com.raldalin.xcaimi.weibo.ui;

import android.view.View;

class BigPicZoomInListener implements View.OnClickListener {

	final BigPicActivity activity;

	BigPicZoomInListener(BigPicActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.scale += 0.25f;
		// From 2.75 the click draws at 3.0; the next click clamps to 3.0 without redrawing.
		if (activity.scale > 3.0f) {
			activity.scale = 3.0f;
		} 
		else {
			activity.applyScale(activity.cachedBitmap, activity.scale);
		}
	}
}
