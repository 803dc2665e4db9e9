/*
 * Puts a loaded bitmap into the list's ImageView tagged path + separator + position, the tag
 * bindItem set; if that row has been rebound meanwhile, no view matches and the bitmap is dropped.
 */
package com.raldalin.xcaimi.adapter2;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.raldalin.xcaimi.config.Constants;
import com.raldalin.xcaimi.net.BitmapCallback;

class ImageLoadCallback implements BitmapCallback {
		final MessageListAdapter adapter;

		ImageLoadCallback(MessageListAdapter adapter) {
			this.adapter = adapter;
		}

		@Override
		public void onBitmapLoaded(Bitmap bitmap, String path, int position) {
			ImageView view = (ImageView) adapter.listView.findViewWithTag(path + Constants.fieldSeparator + position);
			if (view != null) {
				view.setImageBitmap(bitmap);
			}
		}
	}
