/*
 * Hands the Drawable in msg.obj to the DrawableCallback with the url and size captured when the
 * handler was built, on the handler's own thread.
 */
package com.raldalin.xcaimi.net;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;

class DrawableLoadHandler extends Handler {
	final ImageLoader loader;
	private final DrawableCallback callback;
	private final String url;
	private final int size;

	DrawableLoadHandler(ImageLoader loader, DrawableCallback callback, String url, int size) {
		this.loader = loader;
		this.callback = callback;
		this.url = url;
		this.size = size;
	}

	@Override
	public void handleMessage(Message msg) {
		callback.onDrawableLoaded((Drawable) msg.obj, url, size);
	}
}
