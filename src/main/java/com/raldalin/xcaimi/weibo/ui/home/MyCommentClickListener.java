package com.raldalin.xcaimi.weibo.ui.home;

import android.content.Intent;
import android.view.View;

import com.raldalin.xcaimi.weibo.ui.MyCommentActivity;

class MyCommentClickListener implements android.view.View.OnClickListener
{

    final MySpaceActivity activity;

    MyCommentClickListener(MySpaceActivity myspaceactivity)
    {
        activity = myspaceactivity;
    }

    @Override
    public void onClick(View view)
    {
        Intent intent = new Intent(activity, MyCommentActivity.class);
        intent.putExtra("userId", activity.userId);
        activity.startActivityFlagged(intent);
    }
}
