/*
 * Receives the downloaded avatar and puts it on the activity's avatar view.
 */
package com.raldalin.xcaimi.weibo.ui.home;

import android.graphics.Bitmap;

import com.raldalin.xcaimi.net.BitmapCallback;

/**
 * 下载图片之后执行的
 */
class MySpaceAvatarCallback implements BitmapCallback {
	MySpaceAvatarCallback(MySpaceActivity activity) {
		this.activity = activity;
	}

	/**
	 * 下载图片之后显示
	 */
	@Override
	public void onBitmapLoaded(Bitmap bitmap, String url, int errCode) {
		// errCode and url are not read; the bitmap goes straight to the view.
		activity.avatarView.setImageBitmap(bitmap);
	}

	final MySpaceActivity activity;
}
