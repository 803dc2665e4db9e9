/*
 * Bitmap callback that puts each loaded bitmap into the ImageView fixed at construction and
 * ignores the url and type it is given, so one instance serves one view.
 */
package com.raldalin.xcaimi.weibo.ui;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.raldalin.xcaimi.net.BitmapCallback;

class ImageViewLoadListener implements BitmapCallback {

	final WeiboActivity activity;
	private final ImageView imageView;
	
	ImageViewLoadListener(WeiboActivity activity, ImageView imageView){
		this.activity = activity;
		this.imageView = imageView;
	}
	
	@Override
	public void onBitmapLoaded(Bitmap bitmap, String url, int type) {
		imageView.setImageBitmap(bitmap);
	}

}
