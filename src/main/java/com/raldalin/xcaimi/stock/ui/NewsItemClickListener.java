/*
 * Handles taps on the detail screen's news list. Every tap moves the adapter's highlight to the
 * tapped row. Only a tap that did not end a touch move also opens NewsActivity with that row's id,
 * title and time, plus a type of 2.
 */
package com.raldalin.xcaimi.stock.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.raldalin.xcaimi.news.NewsActivity;

import java.util.HashMap;

class NewsItemClickListener
    implements android.widget.AdapterView.OnItemClickListener
{
    final StockInfoActivity activity;
 
    NewsItemClickListener(StockInfoActivity stockinfoactivity)
    {
        activity = stockinfoactivity;
    }
 
    @Override
    public void onItemClick(AdapterView adapterview, View view, int position, long id)
    {
        activity.newsAdapter.setSelectedIndex(position);
        activity.newsAdapter.notifyDataSetChanged();
        // A tap that ends a page swipe only moves the highlight.
        if(!activity.newsListView.isTouchMoved())
        {
            // Each row is a HashMap whose "blogId" must hold a Long and whose "title" and "time"
            // must hold Strings, or the casts below throw ClassCastException.
            HashMap map = (HashMap)activity.newsAdapter.getItem(position);
            Intent intent = new Intent(activity, NewsActivity.class);
            intent.putExtra("newsId", (Long)map.get("blogId"));
            intent.putExtra("title", (String)map.get("title"));
            intent.putExtra("time", (String)map.get("time"));
            intent.putExtra("type", 2);
            activity.startActivityFlagged(intent);
        }
    }
}
