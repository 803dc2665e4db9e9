/*
 * Sends message codes on to the personal message activity. Code 16777215 calls setupBaseListener,
 * 301 loads the next page through onLoadMore, and 302 opens the sender space for the position
 * stored in the message's data bundle.
 */
package com.raldalin.xcaimi.weibo.ui.personal;

import android.os.Handler;
import android.os.Message;

class MyPersonalHandler extends Handler
{
        final MyPersonalInfoActivity activity;

        MyPersonalHandler(MyPersonalInfoActivity arg0)
        {
                this.activity = arg0;
        }

        @Override
        public void handleMessage(Message msg)
        {
                super.handleMessage(msg);
                switch (msg.what) {
                case 16777215:
                        activity.setupBaseListener();
                        break;

                case 301:
                        activity.onLoadMore();
                        break;

                case 302:
                        // getInt returns 0 when the bundle has no "position" key.
                        int position = msg.getData().getInt("position");
                        activity.openSenderSpace(position);
                }
        }
}
