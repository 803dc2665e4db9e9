/*
 * On a long press, reads the weibo at the pressed index from statuses and opens the activity's
 * menu for it.
 */
package com.raldalin.xcaimi.weibo.ui.search;

import android.view.View;
import android.widget.AdapterView;

import com.raldalin.xcaimi.weibo.model.Weibo;

class SearchWeiboItemLongClickListener implements android.widget.AdapterView.OnItemLongClickListener {
    final SearchWeiboActivity activity;

    SearchWeiboItemLongClickListener(SearchWeiboActivity searchweiboactivity) {
        activity = searchweiboactivity;
    }

    @Override
    public boolean onItemLongClick(AdapterView adapterview, View view, int i, long l) {
        Weibo weibo = (Weibo)activity.statuses.get(i);
        activity.showWeiboMenu(weibo);
        // Returning true marks the long press as consumed, so no click follows it.
        return true;
    }
}
