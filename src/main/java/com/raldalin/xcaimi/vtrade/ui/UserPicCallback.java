/*
 * Receives a loaded bitmap and puts it into the user_pic ImageView of the user activity's content
 * view. url and loadId are ignored, so every load goes to that one view.
 */
package com.raldalin.xcaimi.vtrade.ui;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.raldalin.xcaimi.R;
import com.raldalin.xcaimi.net.BitmapCallback;

class UserPicCallback implements BitmapCallback {

  final VtradeUserActivity activity;

  UserPicCallback(VtradeUserActivity theUserActivity) {
    activity = theUserActivity;
  }

  @Override
  public void onBitmapLoaded(Bitmap bitmap, String url, int loadId) {
    ImageView imgV = (ImageView) activity.getContentView().findViewById(
        R.id.user_pic);
    // When the view is not in the current layout, the bitmap is dropped.
    if (imgV != null) {
      imgV.setImageBitmap(bitmap);
    }

  }
}
