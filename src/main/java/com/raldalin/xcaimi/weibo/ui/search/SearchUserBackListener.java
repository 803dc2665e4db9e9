/*
 * Back-button listener for SearchUserActivity that returns to SearchActivity through the
 * activity's startActivityFlagged helper instead of a plain startActivity.
 */
package com.raldalin.xcaimi.weibo.ui.search;

import android.content.Intent;
import android.view.View;

class SearchUserBackListener implements View.OnClickListener {
    final SearchUserActivity activity;

    SearchUserBackListener(SearchUserActivity searchuseractivity) {
        activity = searchuseractivity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(activity, com.raldalin.xcaimi.weibo.ui.search.SearchActivity.class);
        activity.startActivityFlagged(intent);
    }
}
