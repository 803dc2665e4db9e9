/*
 * Background poller for MiniCLineView that reloads the view's current stock each round and redraws
 * only if running is still 1 after the fetch. It retries every 5 s until price points exist, then
 * every 60 s, and exits on interrupt, on a change to running, or once pointCount reaches 240.
 */
package com.raldalin.xcaimi.stock.line;

class MiniLineRefreshThread extends Thread {
	final MiniCLineView view;
	public volatile int running = 1;
	
	MiniLineRefreshThread(MiniCLineView view){
		this.view=view;
	}
	@Override
	public void run() {
		while (true) {
			try {
				if (running==1) {
					view.loadData(view.stockCode, view.stockType,view.market);
					if (running==1) {
						view.refresh();
					}
					
				}
				if (view.priceVolumes!=null){
					Thread.sleep(60000);
				}else {
					Thread.sleep(5000);
				}
			} catch (InterruptedException e) {
				e.printStackTrace();
				Thread.currentThread().interrupt();
			}
			if (Thread.currentThread().isInterrupted() || running != 1
					|| view.pointCount == 240)
				break;
		}
	}

}
