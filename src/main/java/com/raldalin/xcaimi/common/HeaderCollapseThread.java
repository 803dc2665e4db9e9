/*
 * Moves the header back up off the UI thread by posting shrink messages to the list's handler
 * until the top padding is 1 or less. It then posts one final message that either starts a refresh
 * or cancels the pull.
 */
package com.raldalin.xcaimi.common;

import android.os.Message;

// 处理回弹时间
class HeaderCollapseThread extends Thread {
    final RefreshListView list;

    HeaderCollapseThread(RefreshListView list) {
        this.list = list;
    }

    public void run() {
        // The padding changes only when the handler runs message 0, so this loop waits on the UI
        // thread: 100 becomes 75, then 56, then 42, and so on, with 5 ms sleeps in between.
        while (list.headerView.getPaddingTop() > 1) {
            Message message = list.handler.obtainMessage();
            message.what = 0;// 表示收缩过程
            list.handler.sendMessage(message);
            try {
                sleep(5);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        Message message = list.handler.obtainMessage();
        // State 2 is set in onScroll once the header bottom reached its full measured height.
        if (list.pullState == 2) {// 表示下拉刷新已经达到拿数据所需要的状态
            message.what = 1;// 表示即将开始取数据
        } else {
            message.what = 2;// 表示没达到下拉刷新标准，缩回后变为初始状态（表示取消了此次行为）
        }

        list.handler.sendMessage(message);
    }
}
