/*
 * Polls the full-screen line view, calling refreshData then invalidateView while running_line is 1
 * and printing any failure. It waits 60 s once tickList exists and 10 s before that. It stops on
 * interrupt, when running_line changes, or once tickList holds 240 entries.
 */
package com.raldalin.xcaimi.stock.line;

public class LineRefreshThread extends Thread {
	final FullScreen_line_view view;
	public volatile int running_line = 1;
	public LineRefreshThread(FullScreen_line_view view){
		this.view=view;
	}

	@Override
	public void run() {
		while (true) {
			try {
				if (running_line == 1) {
					try {
						view.refreshData();
						view.invalidateView();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			    if (view.tickList != null) {
			    	Thread.sleep(60000);
			    } else {
				    Thread.sleep(10000);
			    }
			} catch (InterruptedException e) {
				e.printStackTrace();
				Thread.currentThread().interrupt();
			}
			if (Thread.currentThread().isInterrupted() || running_line != 1
					|| (view.tickList==null? 0 : view.tickList.size()) == 240) 
				break;
		}
	}
}
