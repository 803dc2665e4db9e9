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
            // Codes 426 and 439 both end in createMessageDialog.
            case 426:
                activity.createMessageDialog();
                break;
            case 439:
                activity.createMessageDialog();
        }
        super.handleMessage(message);
    }
}
