/*
 * Paging scroll listener for SearchWeiboActivity. When scrolling stops with the last row visible
 * it asks for the next page, and when it stops at the first row it asks for the previous page.
 * loadDirection records the direction and blocks further requests until refreshList sets it back
 * to 0. The previous loader is cancelled before each new search.
 */
package com.raldalin.xcaimi.weibo.ui.search;

import android.widget.AbsListView;
import android.widget.Toast;

class SearchWeiboScrollListener implements android.widget.AbsListView.OnScrollListener {
    final SearchWeiboActivity activity;

    SearchWeiboScrollListener(SearchWeiboActivity searchweiboactivity) {
        activity = searchweiboactivity;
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
                if (activity.loadDirection == 0) {
                    activity.loadDirection = 1;
                    activity.setPageNum(activity.pageNum + 1);
                    Toast.makeText(activity, "正在加载数据。。。", Toast.LENGTH_SHORT).show();
                    activity.cancelRequest(activity.loader);
                    activity.searchWeibos();
                }
            } else if (abslistview.getFirstVisiblePosition() == 0 && activity.pageNum > 1 && activity.loadDirection == 0) {
                activity.loadDirection = -1;
                activity.setPageNum(activity.pageNum - 1);
                Toast.makeText(activity, "正在加载数据。。。", Toast.LENGTH_SHORT).show();
                activity.cancelRequest(activity.loader);
                activity.searchWeibos();
            }
        }
    }
}
