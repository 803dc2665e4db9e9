/*
 * Back-button listener for SearchWeiboActivity that returns to SearchActivity through the
 * activity's startActivityFlagged helper instead of a plain startActivity.
 */
package com.raldalin.xcaimi.weibo.ui.search;

import android.content.Intent;
import android.view.View;

class SearchWeiboBackListener implements View.OnClickListener {
    final SearchWeiboActivity activity;

    SearchWeiboBackListener(SearchWeiboActivity searchweiboactivity) {
        activity = searchweiboactivity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(activity, com.raldalin.xcaimi.weibo.ui.search.SearchActivity.class);
        activity.startActivityFlagged(intent);
    }
}
