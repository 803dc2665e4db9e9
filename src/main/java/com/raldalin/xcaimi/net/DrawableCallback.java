package com.raldalin.xcaimi.net;

import android.graphics.drawable.Drawable;

/**
 * 下载Drawable的回调接口
 */
public interface DrawableCallback {
    /**
     *
     * @param drawable 下载后的图片
     * @param url 下载图片的url
     * @param keyId 这次下载的标识
     */
    public void onDrawableLoaded(Drawable drawable,String url,int keyId);
}
