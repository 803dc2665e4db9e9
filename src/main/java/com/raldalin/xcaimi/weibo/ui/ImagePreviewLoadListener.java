/*
 * Bitmap callback for the full-size picture. Once the picture has loaded, the bitmap goes into the
 * activity's image view, and only then is the preview dialog shown.
 */
package com.raldalin.xcaimi.weibo.ui;

import android.graphics.Bitmap;

import com.raldalin.xcaimi.net.BitmapCallback;

class ImagePreviewLoadListener implements BitmapCallback {

	final WeiboActivity activity;
	
	ImagePreviewLoadListener(WeiboActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onBitmapLoaded(Bitmap bitmap, String url, int type) {
		activity.orgImageView.setImageBitmap(bitmap);
		activity.orgImageDialog.show();
	}
	
}
