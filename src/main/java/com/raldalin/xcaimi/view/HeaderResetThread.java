/*
 * Collapses the pull-to-refresh header: sends message 0 every 5 ms while its top padding exceeds
 * 1, then message 1 to refresh if state is 2, else 2 to reset.
 */
package com.raldalin.xcaimi.view;

import android.os.Message;

class HeaderResetThread extends Thread {
	final SlidingRefreshListView listView;
	HeaderResetThread(SlidingRefreshListView listView) {
		super();
		this.listView = listView;
	}

	public void run() {
		while (listView.header.getPaddingTop() > 1) {
			Message msg = listView.handler.obtainMessage();
			msg.what = 0;
			listView.handler.sendMessage(msg);
			try {
				sleep(5);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		Message msg = listView.handler.obtainMessage();
		if (listView.state == 2)
			msg.what = 1;
		else
			msg.what = 2;
		listView.handler.sendMessage(msg);
	}
}
