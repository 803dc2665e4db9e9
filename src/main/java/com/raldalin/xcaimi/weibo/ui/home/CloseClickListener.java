package com.raldalin.xcaimi.weibo.ui.home;

import android.view.View;

class CloseClickListener implements android.view.View.OnClickListener
{

    final TaSpaceActivity activity;

    CloseClickListener(TaSpaceActivity taspaceactivity)
    {
        activity = taspaceactivity;
    }

    @Override
    public void onClick(View view)
    {
        activity.finish();
    }
}
