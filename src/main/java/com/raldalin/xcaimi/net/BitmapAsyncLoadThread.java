/*
 * Downloads one image on a worker thread, scales it through the ImageLoader with the argument 500,
 * and reports the result. On success it sends message 0 with the bitmap to the caller's handler
 * and code 122901 to the loader's handler. If cacheResult is set, it also puts a SoftReference in
 * the shared static cache and writes the image to disk. When the bitmap is null, only code 122902
 * is sent.
 */
package com.raldalin.xcaimi.net;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

import java.io.IOException;
import java.lang.ref.SoftReference;

/**
 * 下载并缓存图片的工作线程，下载后压缩图片并通知handler更新图片
 */
class BitmapAsyncLoadThread extends Thread {
    final ImageLoader cache;// 图片缓存
    // 下载图片的地址
    private final String url;
    private final Handler handler;
    private final boolean cacheResult;

    /*
     * cache: 图片缓存 url: 下载图片的url handler: 下载完成后，发送给这个Handler处理 cacheResult: 是否将下载的图片放入缓存
     */
    BitmapAsyncLoadThread(ImageLoader cache, String url, Handler handler,
            boolean cacheResult) {
        this.cache = cache;
        this.url = url;
        this.handler = handler;// 与Activity中的Handler通讯
        this.cacheResult = cacheResult;
    }

    public void run() {
        Bitmap bitmap = null;// 下载后的图片
        try {
            // 下载图片
            bitmap = cache.downloadBitmap(url);
            // 压缩下载的图片
            bitmap = cache.scaleBitmap(bitmap, 500);

        } catch (Exception e) {
            // If downloading throws, bitmap stays null; if only scaling throws, bitmap still holds
            // the unscaled download and is reported as a success.
            e.printStackTrace();
        }

        if (bitmap != null) {// 下载成功
            // 更新UI
            Message msg = handler.obtainMessage(0, bitmap);
            handler.sendMessage(msg);
            Message msg2 = cache.handler
                    .obtainMessage(122901);// 图片加载成功
            cache.handler.sendMessage(msg2);

            if (cacheResult) {// 放入软缓存中
                // The cache keys entries by URL, and the garbage collector may clear a
                // SoftReference under memory pressure.
                ImageLoader.bitmapCache.put(url, new SoftReference<Bitmap>(bitmap));
                // A failed disk save is only logged; both success messages have already been sent.
                try {
                    // 存一份到硬盘
                    cache.saveBitmap(url, bitmap);
                } catch (Exception e) {
                    // 如果硬盘无法创建文件就算了
                    e.printStackTrace();
                }
            }

        } else {// 下载失败
            Message msg = cache.handler
                    .obtainMessage(122902);// 图片加载失败
            cache.handler.sendMessage(msg);
        }
    }
}
