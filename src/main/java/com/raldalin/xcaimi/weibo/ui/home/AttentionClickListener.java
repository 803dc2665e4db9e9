package com.raldalin.xcaimi.weibo.ui.home;

import android.view.View;

class AttentionClickListener implements android.view.View.OnClickListener
{

    final TaSpaceActivity activity;

    AttentionClickListener(TaSpaceActivity taspaceactivity)
    {
        activity = taspaceactivity;
    }

    @Override
    public void onClick(View view)
    {
        if(activity.isFollowing)
            activity.unfollowUser();
        else
            activity.followUser();
    }
}
