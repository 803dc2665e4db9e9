/*
 * Receives a loaded bitmap for BigPicActivity, keeps it in the activity and shows it in the
 * ImageView given at construction.
 */
package com.raldalin.xcaimi.weibo.ui;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.raldalin.xcaimi.net.BitmapCallback;

class BigPicBitmapLoadListener implements BitmapCallback{
	
	final BigPicActivity activity;
	
	private final ImageView imageView;
	
	BigPicBitmapLoadListener(BigPicActivity activity, 
			ImageView imageView) {
		this.activity = activity;
		this.imageView = imageView;
	}
	
	@Override
	public void onBitmapLoaded(Bitmap b, String remoteUrl, int type) {
		// Stored in cachedBitmap first because the zoom and rotation handlers redraw from that
		// field; remoteUrl and type are ignored.
		activity.cachedBitmap = b;
		imageView.setImageBitmap(activity.cachedBitmap);
	}
}
