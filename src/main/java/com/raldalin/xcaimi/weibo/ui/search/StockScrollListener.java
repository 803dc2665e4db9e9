/*
 * Paging scroll listener for SearchStockActivity. When scrolling stops with the last row visible
 * it asks for the next page, and when it stops at the first row it asks for the previous page.
 * pendingScroll holds the direction (1 next, -1 previous) and a new request is made only while it
 * is 0. The running searchRequest is cancelled before each new search.
 */
package com.raldalin.xcaimi.weibo.ui.search;

import android.widget.AbsListView;
import android.widget.Toast;

class StockScrollListener implements android.widget.AbsListView.OnScrollListener {
    final SearchStockActivity activity;

    StockScrollListener(SearchStockActivity stocksearchactivity) {
        activity = stocksearchactivity;
    }

    @Override
    public void onScroll(AbsListView abslistview, int i, int j, int k) {
    }

    @Override
    public void onScrollStateChanged(AbsListView abslistview, int i) {
        // Skips non-idle states, empty lists, and lists whose first and last rows are visible
        // together, because those leave nothing to reach by scrolling.
        if (i == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && activity.adapter.getCount() > 0 && (abslistview.getLastVisiblePosition() != activity.adapter.getCount() - 1 || abslistview.getFirstVisiblePosition() != 0)) {
            if (abslistview.getLastVisiblePosition() == activity.adapter.getCount() - 1) {
                if (activity.pendingScroll == 0) {
                    activity.pendingScroll = 1;
                    activity.setPageNum(activity.pageNum + 1);
                    Toast.makeText(activity, "正在加载数据。。。", Toast.LENGTH_SHORT).show();
                    activity.cancelRequest(activity.searchRequest);
                    activity.searchStocks();
                }
            } else if (abslistview.getFirstVisiblePosition() == 0 && activity.pageNum > 1 && activity.pendingScroll == 0) {
                activity.pendingScroll = -1;
                activity.setPageNum(activity.pageNum - 1);
                Toast.makeText(activity, "正在加载数据。。。", Toast.LENGTH_SHORT).show();
                activity.cancelRequest(activity.searchRequest);
                activity.searchStocks();
            }
        }
    }
}
