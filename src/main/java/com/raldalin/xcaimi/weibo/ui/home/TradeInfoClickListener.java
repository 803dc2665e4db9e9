package com.raldalin.xcaimi.weibo.ui.home;

import android.content.Intent;
import android.view.View;

import com.raldalin.xcaimi.vtrade.ui.VtradeUserActivity;

class TradeInfoClickListener implements android.view.View.OnClickListener
{

    final SpaceUserLoadTask task;

    TradeInfoClickListener(SpaceUserLoadTask spaceuserloadtask)
    {
        task = spaceuserloadtask;
    }

    @Override
    public void onClick(View view)
    {
        Intent intent = new Intent(task.activity, VtradeUserActivity.class);
        if(task.activity.accountType == 0)
        {
            intent.putExtra("accountType", 1);
            intent.putExtra("userId", Long.valueOf(task.activity.userId));
        } else
        {
            intent.putExtra("accountType", task.activity.accountType);
            intent.putExtra("userId", Long.valueOf(task.activity.userId));
        }
        task.activity.startActivityIfLoggedIn(intent);
    }
}
