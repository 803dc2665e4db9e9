/*
 * Selection listener for the weibo search list with two empty callbacks, so selecting or clearing
 * a selection triggers no work in the activity.
 */
package com.raldalin.xcaimi.weibo.ui.search;

import android.view.View;
import android.widget.AdapterView;

class SearchWeiboItemSelectedListener implements android.widget.AdapterView.OnItemSelectedListener {
    final SearchWeiboActivity activity;

    SearchWeiboItemSelectedListener(SearchWeiboActivity searchweiboactivity) {
        activity = searchweiboactivity;
    }

    @Override
    public void onItemSelected(AdapterView adapterview, View view, int i, long l) {
    }

    @Override
    public void onNothingSelected(AdapterView adapterview) {
    }
}
