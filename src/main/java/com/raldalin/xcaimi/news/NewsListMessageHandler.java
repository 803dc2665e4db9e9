/*
 * Shows the news list in NewsListActivity when message 425 arrives; other codes are ignored, and
 * every message is also passed to Handler.
 */
package com.raldalin.xcaimi.news;

import android.os.Handler;
import android.os.Message;

class NewsListMessageHandler extends Handler {
    final NewsListActivity activity;

    NewsListMessageHandler(NewsListActivity activity) {
        this.activity = activity;
    }

    public void handleMessage(Message message) {
        switch (message.what) {
            default:
                break;
            case 425:
                activity.showNewsList();
        }
        super.handleMessage(message);
    }
}
