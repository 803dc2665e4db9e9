/*
 * Maps message codes for the comment screen onto activity calls. 301 loads more. 302 opens the
 * user space for the bundle's "position", which is 0 if absent. 16777215 binds the refreshers.
 * Other codes reach only the base Handler call.
 */
package com.raldalin.xcaimi.weibo.ui;

import android.os.Handler;
import android.os.Message;

class CommentHandler extends Handler {

    final MyCommentActivity activity;

    CommentHandler(MyCommentActivity activity) {
        this.activity = activity;
    }

    // 消息处理
    @Override
    public void handleMessage(Message msg) {
        int what = msg.what;
        switch (what) {
            case 301:
                activity.onLoadMore();
                break;
            case 302: {
                int position = msg.getData().getInt("position");
                activity.openUserSpace(position);
                break;
            }
            case 16777215:
                activity.bindRefreshers();
                break;
            default:
                break;

        }
        super.handleMessage(msg);
    }

}
