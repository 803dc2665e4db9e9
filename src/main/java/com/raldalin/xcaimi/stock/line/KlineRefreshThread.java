/*
 * Polls the full-screen K-line view, calling loadData then refresh while running_kline is 1,
 * printing any failure, and sleeping a minute between rounds. An interrupt or a change to
 * running_kline ends the loop at its next check.
 */
package com.raldalin.xcaimi.stock.line;

class KlineRefreshThread extends Thread {
	final FullScreen_Kline_view view;
	public volatile int running_kline = 1;
	
	KlineRefreshThread(FullScreen_Kline_view view){
		this.view=view;
	}
	@Override
	public void run() {
		while (true) {
			try {
				if (running_kline==1) {
					try {
						view.loadData();
					    view.refresh();
					} catch (Exception e) {
						e.printStackTrace();
					}
					
				}
			Thread.sleep(60000);
			} catch (InterruptedException e) {
				e.printStackTrace();
				Thread.currentThread().interrupt();
			}
			if (Thread.currentThread().isInterrupted() || running_kline != 1)
				break;
		}
	}

}
