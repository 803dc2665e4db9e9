package com.raldalin.xcaimi.stock.ui;

import android.view.View;
import android.widget.AdapterView;

import com.raldalin.xcaimi.weibo.model.Weibo;

class WeiboItemLongClickListener
    implements android.widget.AdapterView.OnItemLongClickListener
{
    final StockInfoActivity activity;
 
    WeiboItemLongClickListener(StockInfoActivity stockinfoactivity)
    {
        activity = stockinfoactivity;
    }
 
    @Override
    public boolean onItemLongClick(AdapterView adapterview, View view, int position, long id)
    {
        // Returns true only when the menu is shown. After a page swipe it returns false, so the long
        // press is not consumed.
        boolean flag = false;
        if(!activity.weiboListView.isTouchMoved())
        {
            int i = position;
            if(i < 0)
                i = 0;
            Weibo weibo = (Weibo)activity.weiboCache.get(i);
            activity.showWeiboMenu(weibo);
            flag = true;
        }
        return flag;
    }
}
