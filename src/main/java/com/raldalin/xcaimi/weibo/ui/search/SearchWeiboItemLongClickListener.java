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
        // Same shift as a normal click: positions 0 and 1 both map to statuses[0].
        int j = i - 1;
        if (j < 0)
            j = 0;
        Weibo weibo = (Weibo)activity.statuses.get(j);
        activity.onWeiboLongClick(weibo);
        // Returning true consumes the long click, so no normal click follows it.
        return true;
    }
}
