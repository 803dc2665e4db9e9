/*
 * Repeatedly fetches turnover for its TurnoverLoader and sends message 406 to the owner's handler
 * after each fetch, until interrupted or until running leaves 1.
 */
package com.raldalin.xcaimi.trade;

class PollingThread extends Thread {
	final TurnoverLoader owner;
	public volatile int running = 1;

	PollingThread(TurnoverLoader loader) {
		super();
		this.owner = loader;
	}

	public void run() {
		while (true) {
			try {
				if (running == 1) {
					owner.fetchTurnover(owner.code, owner.marketType,
							owner.market);
					if (running == 1 && owner.items != null) {
						owner.handler.sendEmptyMessage(406);
					}
				}
				if(owner.items != null) {
					sleep(1000 * 60);
				} else {
					sleep(1000 * 5);
				}
			} catch (InterruptedException e) {
				e.printStackTrace();
				Thread.currentThread().interrupt();
			}
			// Checked only after the sleep, so a thread told to stop exits up to a minute later,
			// without fetching again.
			if (Thread.currentThread().isInterrupted() || running != 1) {
				break;
			}
		}
	}
}
