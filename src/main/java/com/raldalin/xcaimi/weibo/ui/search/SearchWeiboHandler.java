/*
 * Handler for SearchWeiboActivity. On message 1 it refreshes the list and, only for the load
 * started in onResume, hides the progress dialog and clears firstLoad. All other codes are
 * ignored.
 */
package com.raldalin.xcaimi.weibo.ui.search;

import android.os.Handler;
import android.os.Message;

class SearchWeiboHandler extends Handler {
    final SearchWeiboActivity activity;

    SearchWeiboHandler(SearchWeiboActivity searchweiboactivity) {
        activity = searchweiboactivity;
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
        default:
            break;

        case 1:
        	activity.refreshList();
            if (activity.firstLoad) {
                activity.hideProgress();
                activity.firstLoad = false;
            }
            break;

        }
        super.handleMessage(message);
    }
}
