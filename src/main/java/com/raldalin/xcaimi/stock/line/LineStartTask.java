/*
 * Runnable that calls updateInfo on the given full-screen line view.
 */
package com.raldalin.xcaimi.stock.line;

class LineStartTask implements Runnable {
	final FullScreen_line_view view;
	
	LineStartTask(FullScreen_line_view view){
		this.view=view;
	}

	public void run() {
		view.updateInfo();
	}
}
