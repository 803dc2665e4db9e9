/*
 * Background download for ImageLoader.loadBitmap: fetches the image through the loader, optionally
 * rounding its corners, posts it to the handler, and when caching is requested stores it in the
 * shared memory map and on disk.
 */
package com.raldalin.xcaimi.net;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

import java.lang.ref.SoftReference;

class BitmapLoadThread extends Thread {
	final ImageLoader loader;
	private final String url;
	private final boolean cut;
	private final Handler handler;
	private final boolean cache;

	BitmapLoadThread(ImageLoader loader, String url, boolean cut, Handler handler, boolean cache) {
		this.loader = loader;
		this.url = url;
		this.cut = cut;
		this.handler = handler;
		this.cache = cache;
	}

	@Override
	public void run() {
		Bitmap bmp = loader.getBitmap(url, cut);

		/**
		 * 获取图像成功后，通过Handle机制将结果反馈给UI进行显示
		 */
		if (bmp != null) {
			// The bitmap is posted before it is cached, so the callback can run while the disk
			// write is still going on.
			Message msg = handler.obtainMessage(0, bmp);
			handler.sendMessage(msg);
			if (cache) {
				loader.bitmapCache.put(url, new SoftReference(bmp));
				loader.saveBitmap(url, bmp);
			}
		}

	}
}
