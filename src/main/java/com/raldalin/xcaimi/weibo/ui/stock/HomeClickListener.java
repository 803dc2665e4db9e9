/*
 * Handles the title bar's right button by finishing this screen and then asking the activity to
 * open MyHomeActivity if a user is logged in.
 */
package com.raldalin.xcaimi.weibo.ui.stock;

import android.content.Intent;
import android.view.View;

import com.raldalin.xcaimi.weibo.ui.home.MyHomeActivity;

class HomeClickListener implements View.OnClickListener
{
    final CollectedStocksActivity activity;

    HomeClickListener(CollectedStocksActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View view)
    {
        activity.finish();
        activity.startActivityIfLoggedIn(new Intent(activity, MyHomeActivity.class));
    }
}
