/*
 * Routes handler codes to the conversation screen. 16777215 shows the server-unusable message, 301
 * loads the next page, 307 hides progress and reads the send result, and 10 opens the write screen
 * after the follow check. Other codes are ignored.
 */
package com.raldalin.xcaimi.weibo.ui.personal;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.raldalin.xcaimi.R;

class PersonalMsgHandler extends Handler {
    final EachMsgActivity activity;

    PersonalMsgHandler(EachMsgActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 16777215:
                activity.hideProgress();
                Toast.makeText(activity, activity.getString(R.string.serverUnusable), Toast.LENGTH_LONG).show();
                break;
            case 301:
                activity.onLoadMore();
                break;
            case 307:
                activity.hideProgress();
                activity.handleSendResult();
                break;
            case 10:
                activity.openWriteMsg();
                break;
            default:
                break;
        }
    }
}
