/*
 * Dispatches messages for the followed-users screen by their what code. 301 loads the next page.
 * 302 opens a user space and 905 toggles follow, each for the position in the message's bundle.
 * 16777215 creates the message dialog.
 */
package com.raldalin.xcaimi.weibo.ui;

import android.os.Handler;
import android.os.Message;

class AttentionHandler extends Handler {
    final MyAttentionActivity activity;

    AttentionHandler(MyAttentionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        int what = msg.what;

        switch (what) {
            case 301:
                activity.loadNextPage();
                break;
            case 302: {
                // Bundle.getInt returns 0 when the "position" key is absent, so a message without
                // it targets the first row.
                int position = msg.getData().getInt("position");
                activity.openUserSpace(position);
                break;
            }
            case 905: {
                int position = msg.getData().getInt("position");
                activity.toggleFollow(position);
                break;
            }
            case 16777215:
                activity.createMessageDialog();
                break;
            default:
                break;
        }

        super.handleMessage(msg);
    }

}
