/*
 * Applies each message to the stock detail activity on the handler's looper. Codes 1, 3 and 5
 * share one pattern for news, turnover and weibo: call the activity's loaded callback, then refill
 * slot 0 of the matching container with the list or, if the data is empty, its placeholder view.
 * Codes 2 and 4 pass on the add-stock result and the real-time data. The two-digit codes record
 * the visible page in viewIndex and move the indicator; their tens digit is the page count passed
 * to setPoint.
 */
package com.raldalin.xcaimi.stock.ui;

import android.os.Handler;
import android.os.Message;

class StockInfoHandler extends Handler
{
    final StockInfoActivity activity;
 
    StockInfoHandler(StockInfoActivity stockinfoactivity)
    {
        activity = stockinfoactivity;
    }
 
    @Override
    public void handleMessage(Message msg)
    {
        switch(msg.what)
        {
        case 1:
            activity.onNewsLoaded();
            // Slot 0 holds either the list or the empty view, so it is removed before one of them
            // is added back and only one view fills it.
            activity.newsView.removeViewAt(0);
            if(activity.newsData.size() > 0)
            {
                activity.newsView.addView(activity.newsListView, 0);
                activity.newsAdapter.notifyDataSetChanged();
            } else
            {
                activity.newsView.addView(activity.emptyNewsView, 0);
            }
            break;
 
        case 2:
            activity.onAddStockResult();
            break;
 
        case 3:
            activity.onTurnoverLoaded();
            activity.turnoverView.removeViewAt(0);
            if(activity.turnoverData.size() > 0)
            {
                activity.turnoverView.addView(activity.turnoverListView, 0);
                activity.turnoverAdapter.notifyDataSetChanged();
            } else
            {
                activity.turnoverView.addView(activity.emptyTurnoverView, 0);
            }
            break;
 
        case 4:
            activity.onRealTimeLoaded();
            // loaded acts as a one-shot flag: the first real-time result after it is set hides the
            // progress and clears it, and later results leave the progress alone.
            if(activity.loaded)
            {
                activity.hideProgress();
                activity.loaded = false;
            }
            break;
 
        case 5:
            activity.onWeiboLoaded();
            activity.weiboView.removeViewAt(0);
            if(activity.weiboData.size() > 0)
            {
                activity.weiboView.addView(activity.weiboListView, 0);
                activity.weiboAdapter.notifyDataSetChanged();
            } else
            {
                activity.weiboView.addView(activity.emptyWeiboView, 0);
            }
            break;
 
        case 31:
            activity.viewIndex = 31;
            activity.indicatorView.setPoint(3, 1);
            break;
 
        // Codes just outside the three-page range wrap around: 34 maps to page 31, and 30 maps to
        // page 33.
        case 34:
            activity.viewIndex = 31;
            activity.indicatorView.setPoint(3, 1);
            break;
 
        case 32:
            activity.viewIndex = 32;
            activity.indicatorView.setPoint(3, 2);
            break;
 
        case 30:
        case 33:
            activity.viewIndex = 33;
            activity.indicatorView.setPoint(3, 3);
            break;
 
        // The four-page set wraps the same way: 45 becomes 41 and 40 becomes 44.
        case 41:
            activity.viewIndex = 41;
            activity.indicatorView.setPoint(4, 1);
            break;
 
        case 45:
            activity.viewIndex = 41;
            activity.indicatorView.setPoint(4, 1);
            break;
 
        case 42:
            activity.viewIndex = 42;
            activity.indicatorView.setPoint(4, 2);
            break;
 
        case 43:
            activity.viewIndex = 43;
            activity.indicatorView.setPoint(4, 3);
            break;
 
        case 40:
        case 44:
            activity.viewIndex = 44;
            activity.indicatorView.setPoint(4, 4);
            break;
        }
        super.handleMessage(msg);
    }
}
