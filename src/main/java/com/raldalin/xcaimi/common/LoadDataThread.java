/*
 * Runs the callback's loadData on a worker thread and stores the result in the list's data field.
 * It then posts message 3, so the handler delivers the data through onDataLoaded.
 */
package com.raldalin.xcaimi.common;

import android.os.Message;

// 加载数据
class LoadDataThread extends Thread {
    final RefreshHandler handler;

    LoadDataThread(RefreshHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        // Message 3 is sent even without a listener, so the header still resets.
        if (handler.list.listener != null) {
            handler.list.data = handler.list.listener.loadData();
        }
        Message message = handler.list.handler.obtainMessage();
        message.what = 3;// 表示完成获取数据
        handler.list.handler.sendMessage(message);
    }
}
