/*
 * Receives a drawable from the image loader and sets it on the list's ImageView whose tag still
 * matches the URL and row position; if no view carries that tag, the result is ignored.
 */
package com.raldalin.xcaimi.adapter2;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.raldalin.xcaimi.config.Constants;
import com.raldalin.xcaimi.net.DrawableCallback;

class DrawableLoadCallback implements DrawableCallback {

	final  WeiboListAdapter adapter;

	DrawableLoadCallback(WeiboListAdapter wla) {
		this.adapter = wla;
	}

	@Override
	public void onDrawableLoaded(Drawable drawable, String imageUrl, int position) {
		ImageView iv = (ImageView) adapter.listView.findViewWithTag(imageUrl + Constants.fieldSeparator + position);
		if (iv != null) {
			iv.setImageDrawable(drawable);
		}
	}

}
