package com.raldalin.xcaimi.news;

import android.os.Handler;
import android.os.Message;

class NewsMessageHandler extends Handler {
    final NewsActivity activity;

    NewsMessageHandler(NewsActivity activity) {
        this.activity = activity;
    }

    public void handleMessage(Message message) {
        switch (message.what) {
            default:
                break;
            // Codes 426 and 439 both end in showArticle.
            case 426:
                activity.showArticle();
                break;
            case 439:
                activity.showArticle();
        }
        super.handleMessage(message);
    }
}
