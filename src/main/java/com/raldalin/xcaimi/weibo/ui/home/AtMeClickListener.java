package com.raldalin.xcaimi.weibo.ui.home;

import android.content.Intent;
import android.view.View;

import com.raldalin.xcaimi.weibo.ui.AtMeActivity;

class AtMeClickListener implements android.view.View.OnClickListener
{

    final MySpaceActivity activity;

    AtMeClickListener(MySpaceActivity myspaceactivity)
    {
        activity = myspaceactivity;
    }

    @Override
    public void onClick(View view)
    {
        Intent intent = new Intent(activity, AtMeActivity.class);
        intent.putExtra("userId", activity.userId);
        activity.startActivityFlagged(intent);
    }
}
