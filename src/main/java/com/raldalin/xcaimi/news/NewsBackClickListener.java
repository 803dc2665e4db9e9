package com.raldalin.xcaimi.news;

import android.view.View;

class NewsBackClickListener implements View.OnClickListener {
    final NewsActivity activity;

    NewsBackClickListener(NewsActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        // Entry type 1 goes back to screen 112, type 2 closes; other values do nothing.
        if (activity.entryType == 1) {
            activity.switchScreen((short) 112);
        } else if (activity.entryType == 2) {
            activity.finish();
        }
    }
}
