/*
 * Runs F10Activity's UI steps for message codes 0, 1 and 11 on the handler's thread; other codes
 * are ignored.
 */
package com.raldalin.xcaimi.news;

import android.os.Handler;
import android.os.Message;

class F10MessageHandler extends Handler {
    final F10Activity activity;

    F10MessageHandler(F10Activity activity) {
        this.activity = activity;
    }

    public void handleMessage(Message message) {
        switch (message.what) {
            default:
                break;
            case 0:
                activity.reloadStock();
                break;
            case 1:
                activity.applyText();
                break;
            // The progress indicator is hidden before the results are handled; being the last
            // case, it needs no break.
            case 11:
                activity.hideProgress();
                activity.handleSearchResults();
        }
        super.handleMessage(message);
    }
}
