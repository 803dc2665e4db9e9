/*
 * Forwards a click to NewsListActivity.refresh.
 */
package com.raldalin.xcaimi.news;

import android.view.View;

class NewsListRefreshClickListener implements View.OnClickListener {
    final NewsListActivity activity;

    NewsListRefreshClickListener(NewsListActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        activity.refresh();
    }
}
