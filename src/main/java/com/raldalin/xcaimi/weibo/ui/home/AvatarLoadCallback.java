package com.raldalin.xcaimi.weibo.ui.home;

import android.graphics.Bitmap;

import com.raldalin.xcaimi.net.BitmapCallback;

class AvatarLoadCallback
    implements BitmapCallback
{

    final TaSpaceActivity activity;

    AvatarLoadCallback(TaSpaceActivity taspaceactivity)
    {
        activity = taspaceactivity;
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap, String s, int i)
    {
        activity.avatarView.setImageBitmap(bitmap);
    }
}
