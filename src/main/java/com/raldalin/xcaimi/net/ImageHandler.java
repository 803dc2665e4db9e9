/*
 * Reacts to two message codes by hiding the progress indicator on the loader's context, the second
 * also showing a load-failure toast; the context must be an AbstractActivity or the cast throws
 * ClassCastException.
 */
package com.raldalin.xcaimi.net;

import android.os.Handler;
import android.os.Message;

import com.raldalin.xcaimi.common.activitymgr.base.AbstractActivity;

class ImageHandler extends Handler {
	final ImageLoader loader;

	ImageHandler(ImageLoader loader) {
		this.loader = loader;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 122901:
			((AbstractActivity) loader.context).hideProgress();
			break;
		case 122902: // 取消进度栏并提示加载失败
			((AbstractActivity) loader.context).hideProgress();
			((AbstractActivity) loader.context).showShortToast("无法加载该图片");
			break;
		}
		super.handleMessage(msg);
	}
}
