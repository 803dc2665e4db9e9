/*
 * Maps SearchUserActivity's message codes to activity calls. Code 1 renders the results and ends
 * the first search's progress. Code 302 opens the space of the user at the "position" extra, and
 * 905 handles the follow button at that position. All other codes are ignored.
 */
package com.raldalin.xcaimi.weibo.ui.search;

import android.os.Handler;
import android.os.Message;

class SearchUserHandler extends Handler {
    final SearchUserActivity activity;

    SearchUserHandler(SearchUserActivity searchuseractivity) {
        activity = searchuseractivity;
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
        default:
            break;

        case 1:
            activity.renderResults();
            // searching is cleared after the first render, so later page loads leave the progress
            // indicator alone.
            if (activity.searching) {
                activity.hideProgress();
                activity.searching = false;
            }
            break;

        case 302:
        	// getInt returns 0 when "position" is missing, so such a message acts on the first
        	// row.
        	int x = message.getData().getInt("position");
            activity.openUserSpace(x);
            break;

        case 905:
        	int y = message.getData().getInt("position");
            activity.handleAttentionClick(y);
            break;

        }
        super.handleMessage(message);
    }
}
