/*
 * Receives a bitmap from the image loader and puts it into the list's ImageView whose tag still
 * matches the URL and row position, so a late result for a recycled row is dropped.
 */
package com.raldalin.xcaimi.adapter2;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.raldalin.xcaimi.config.Constants;
import com.raldalin.xcaimi.net.BitmapCallback;

class BitmapLoadCallback implements BitmapCallback {

	final WeiboListAdapter adapter;

	BitmapLoadCallback(WeiboListAdapter wla) {
		this.adapter = wla;
	}

	@Override
	public void onBitmapLoaded(Bitmap bitmap, String imageUrl, int position) {
		ImageView iv = (ImageView) adapter.listView.findViewWithTag(imageUrl + Constants.fieldSeparator + position);
		if (iv != null) {
			iv.setImageBitmap(bitmap);
		}
	}

}
