package com.raldalin.xcaimi.weibo.ui.home;

import android.content.Intent;
import android.view.View;

class OpenHomeClickListener implements android.view.View.OnClickListener
{

    final TaSpaceActivity activity;

    OpenHomeClickListener(TaSpaceActivity taspaceactivity)
    {
        activity = taspaceactivity;
    }

    @Override
    public void onClick(View view)
    {
        Intent intent = new Intent(activity, MyHomeActivity.class);
        activity.startActivityIfLoggedIn(intent);
    }
}
