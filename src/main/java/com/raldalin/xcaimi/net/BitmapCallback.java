package com.raldalin.xcaimi.net;

import android.graphics.Bitmap;

/**
 * 下载Bitmap的回调接口
 */
public interface BitmapCallback {
    /**
     *
     * @param bitmap 下载后的图片
     * @param url 下载图片的url
     * @param keyId 这次下载的标识
     */
    public void onBitmapLoaded(Bitmap bitmap,String url,int keyId);
}
