/*
 * Background counterpart of BitmapLoadThread for drawables: it downloads through the loader, posts
 * the result to the handler, and when caching is on keeps a soft reference in the shared drawable
 * map and writes a PNG copy to disk.
 */
package com.raldalin.xcaimi.net;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;

import com.raldalin.xcaimi.util.ImageUtil;

import java.lang.ref.SoftReference;

class DrawableLoadThread extends Thread {
	final ImageLoader loader;
	private final String url;
	private final boolean cut;
	private final Handler handler;
	private final boolean cache;

	DrawableLoadThread(ImageLoader loader, String url, boolean cut, Handler handler, boolean cache) {
		this.loader = loader;
		this.url = url;
		this.cut = cut;
		this.handler = handler;
		this.cache = cache;
	}

	@Override
	public void run() {
		Drawable drawable = loader.downloadDrawable(url, cut);

		/**
		 * 获取图像成功后，通过Handle机制将结果反馈给UI进行显示
		 */
		if (drawable != null) {
			Message msg = handler.obtainMessage(0, drawable); // sending drawable
			handler.sendMessage(msg);
			if (cache) {
				loader.drawableCache.put(url, new SoftReference(drawable));
				// The disk cache stores bitmaps, so the drawable is converted first.
				loader.saveBitmap(url, ImageUtil.drawableToBitmap(drawable));
			}
		}

	}
}
