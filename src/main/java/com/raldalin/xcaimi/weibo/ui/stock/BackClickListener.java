/*
 * Forwards a tap on the title bar's left button to the activity's startWhenLoggedIn with the short
 * 114, the same value onCreate passes to onCreateActivity.
 */
package com.raldalin.xcaimi.weibo.ui.stock;

import android.view.View;

class BackClickListener implements View.OnClickListener
{        
    final CollectedStocksActivity activity;

    BackClickListener(CollectedStocksActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View view)
    {
        activity.startWhenLoggedIn((short) 114);
    }
}
