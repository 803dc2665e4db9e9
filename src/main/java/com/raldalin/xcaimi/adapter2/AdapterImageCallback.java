/*
 * Applies an asynchronously loaded bitmap to a row's ImageView in DataListAdapter's parent view.
 * It finds the view by the tag bindItem set from the url, the field separator and the position; if
 * no view still carries that tag, the bitmap is dropped.
 */
package com.raldalin.xcaimi.adapter2;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.raldalin.xcaimi.config.Constants;
import com.raldalin.xcaimi.net.BitmapCallback;

/**
 * callback to set view
 */
class AdapterImageCallback implements BitmapCallback {
    final DataListAdapter adapter;

    AdapterImageCallback(DataListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onBitmapLoaded(Bitmap bgp, String url, int position) {
        // find the view
        View imageView = this.adapter.parentView.findViewWithTag(url + Constants.fieldSeparator + position);
        if (imageView != null) {
            ((ImageView) imageView).setImageBitmap(bgp);
        }
    }
}
