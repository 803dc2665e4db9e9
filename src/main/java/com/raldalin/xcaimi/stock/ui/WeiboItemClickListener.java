/*
 * Opens the weibo post behind a tapped row of the detail screen's weibo list, looked up by
 * position in the activity's weiboCache, unless the tap ended a touch move.
 */
package com.raldalin.xcaimi.stock.ui;

import android.view.View;
import android.widget.AdapterView;

import com.raldalin.xcaimi.weibo.model.Weibo;

class WeiboItemClickListener
    implements android.widget.AdapterView.OnItemClickListener
{
    final StockInfoActivity activity;
 
    WeiboItemClickListener(StockInfoActivity stockinfoactivity)
    {
        activity = stockinfoactivity;
    }
 
    @Override
    public void onItemClick(AdapterView adapterview, View view, int position, long id)
    {
        if(!activity.weiboListView.isTouchMoved())
        {
            int i = position;
            // A negative position is clamped to 0, so the first cached post opens instead of an
            // invalid lookup.
            if(i < 0)
                i = 0;
            Weibo weibo = (Weibo)activity.weiboCache.get(i);
            activity.openWeibo(weibo);
        }
    }
}
