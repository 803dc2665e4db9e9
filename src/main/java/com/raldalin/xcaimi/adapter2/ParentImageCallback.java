/*
 * Puts a loaded bitmap onto the ImageView inside CommentListAdapter's list view whose tag is the
 * url, the field separator and the position. If no view matches, for example because the view now
 * shows another row, the bitmap is dropped.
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
class ParentImageCallback implements BitmapCallback {
    final CommentListAdapter host;

    ParentImageCallback(CommentListAdapter host) {
        this.host = host;
    }

    @Override
    public void onBitmapLoaded(Bitmap bgp, String url, int position) {
        // find the view
        View imageView = host.listView.findViewWithTag(url + Constants.fieldSeparator + position);
        if (imageView != null) {
            ((ImageView) imageView).setImageBitmap(bgp);
        }
    }
}
