package com.raldalin.xcaimi.weibo.ui.home;

import android.content.Intent;
import android.view.View;

import com.raldalin.xcaimi.weibo.ui.personal.MyPersonalInfoActivity;

class MyPersonalInfoClickListener implements android.view.View.OnClickListener
{

    final MySpaceActivity activity;

    MyPersonalInfoClickListener(MySpaceActivity myspaceactivity)
    {
        activity = myspaceactivity;
    }

    @Override
    public void onClick(View view)
    {
        Intent intent = new Intent(activity, MyPersonalInfoActivity.class);
        intent.putExtra("userId", activity.userId);
        activity.startActivityFlagged(intent);
    }
}
