/*
 * Runnable that calls updateInfo on the given full-screen K-line view.
 */
package com.raldalin.xcaimi.stock.line;

class KlineStartTask implements Runnable {
	final FullScreen_Kline_view view;

	KlineStartTask(FullScreen_Kline_view view) {
		this.view = view;
	}

	public void run() {
			view.updateInfo();
	}
}
