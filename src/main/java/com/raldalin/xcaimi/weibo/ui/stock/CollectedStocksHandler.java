/*
 * Runs the collected-stocks screen's UI steps for three message codes. Message 1 rebuilds the rows
 * from the latest quotes and shows either the list or the empty view. Message 20 starts the
 * real-time quote request. Message 2 advances the static dynPropertyMode and remaps the current
 * rows.
 */
package com.raldalin.xcaimi.weibo.ui.stock;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class CollectedStocksHandler extends Handler
{
    final CollectedStocksActivity activity;

    CollectedStocksHandler(CollectedStocksActivity activity)
    {
    	// The no-argument Handler constructor binds this handler to the looper of the thread that
    	// creates it.
    	super();
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg)
    {
        switch (msg.what)
        {
        case 1 :
            activity.buildDisplayList(CollectedStocksActivity.dynPropertyMode);
            if (activity.displayList.size() == 0)
            {                
                activity.emptyView.setVisibility(View.VISIBLE);
                activity.listView.setVisibility(View.GONE);
            }
            else
            {
                activity.emptyView.setVisibility(View.GONE);
                activity.listView.setVisibility(View.VISIBLE);
            }
            activity.adapter.notifyDataSetChanged();
            break;
        case 20 :
            activity.startRealTimeRefresh();
            break;
        case 2 :
            // The mode cycles 0 → 1 → 0: from 1, adding 1 gives 2, which reaches the limit and
            // resets to 0.
            CollectedStocksActivity.dynPropertyMode = CollectedStocksActivity.dynPropertyMode + 1;
            if (CollectedStocksActivity.dynPropertyMode >= 2)
                CollectedStocksActivity.dynPropertyMode = 0;
            activity.updateDynProperty();
            break;
            
        }
        super.handleMessage(msg);
    }
}
