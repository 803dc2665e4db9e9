/*
 * Receives avatar bitmaps that arrive later for the hot-user list and puts each one into whichever
 * ImageView currently carries the tag built from the same key and image id.
 */
package com.raldalin.xcaimi.tracking;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.raldalin.xcaimi.config.Constants;
import com.raldalin.xcaimi.net.BitmapCallback;

class AvatarLoadCallback implements BitmapCallback {

	final TrackHotUserViewHolder holder;

	AvatarLoadCallback(TrackHotUserViewHolder holder) {
		this.holder = holder;
	}

	@Override
	public void onBitmapLoaded(Bitmap bitmap, String key, int imageId) {
		ImageView matchView = (ImageView) this.holder.outerAdapter.listView.findViewWithTag(key
				+ Constants.fieldSeparator + imageId);
		// If the row was reused for another user, its tag has changed, no view matches and the
		// bitmap is dropped.
		if (null != matchView) {
			matchView.setImageBitmap(bitmap);
		}
	}
}
