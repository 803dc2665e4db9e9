/*
 * Opens the weibo behind a tapped row by reading the same index from the activity's statuses list,
 * which refreshList fills from the same result as the adapter rows.
 */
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
        Weibo weibo = (Weibo)activity.statuses.get(i);
        activity.openWeibo(weibo);
    }
}
