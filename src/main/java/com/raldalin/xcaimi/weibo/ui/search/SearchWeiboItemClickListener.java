package com.raldalin.xcaimi.weibo.ui.search;

import android.view.View;
import android.widget.AdapterView;

import com.raldalin.xcaimi.weibo.model.Weibo;

class SearchWeiboItemClickListener implements android.widget.AdapterView.OnItemClickListener {
    final SearchWeiboActivity activity;

    SearchWeiboItemClickListener(SearchWeiboActivity searchweiboactivity) {
        activity = searchweiboactivity;
    }

    @Override
    public void onItemClick(AdapterView adapterview, View view, int i, long l) {
        // Shifts the position down by one and clamps it at 0, so positions 0 and 1 both open
        // statuses[0].
        int j = i - 1;
        if (j < 0)
            j = 0;
        Weibo weibo = (Weibo)activity.statuses.get(j);
        activity.onWeiboClick(weibo);
    }
}
