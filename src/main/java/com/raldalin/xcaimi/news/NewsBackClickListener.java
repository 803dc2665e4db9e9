package com.raldalin.xcaimi.news;

import android.view.View;

class NewsBackClickListener implements View.OnClickListener {
    final NewsActivity activity;

    NewsBackClickListener(NewsActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        // News type 1 goes back to screen 112, type 2 closes; other values do nothing.
        if (activity.newsType == 1) {
            activity.navigateTo((short) 112);
        } else if (activity.newsType == 2) {
            activity.finish();
        }
    }
}
