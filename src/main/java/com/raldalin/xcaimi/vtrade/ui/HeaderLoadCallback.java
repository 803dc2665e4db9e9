package com.raldalin.xcaimi.vtrade.ui;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.raldalin.xcaimi.net.BitmapCallback;

/**
 * Shows a player's downloaded avatar in the given ImageView. url and loadId are not checked.
 */
class HeaderLoadCallback implements BitmapCallback {

	private final ImageView headerView;

	HeaderLoadCallback(ImageView headerView) {
		this.headerView = headerView;
	}

	@Override
	public void onBitmapLoaded(Bitmap bitmap, String url, int loadId) {
		headerView.setImageBitmap(bitmap);
	}
}
