/*
 * Delivers a loaded Bitmap from msg.obj to the callback together with the url and size fixed at
 * construction, running on the thread whose looper the handler was created on.
 */
package com.raldalin.xcaimi.net;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

class BitmapLoadHandler extends Handler {
	final ImageLoader loader;
	private final BitmapCallback callback;
	private final String url;
	private final int size;

	BitmapLoadHandler(ImageLoader loader, BitmapCallback callback, String url, int size) {
		this.loader = loader;
		this.callback = callback;
		this.url = url;
		this.size = size;
	}

	@Override
	public void handleMessage(Message msg) {
		callback.onBitmapLoaded((Bitmap) msg.obj, url, size);
	}
}
