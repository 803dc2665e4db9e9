/*
 * Drives drag reordering on the stock edit list while a drag is active. Move events pass the touch
 * y to onDragMove, and the lift event removes the drag image before passing the final y to
 * onDragStart.
 */
package com.raldalin.xcaimi.stock.ui;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

/**
 * 
 * 股票编辑触屏事件监听器
 * 
 */
class StockEditTouchListener implements View.OnTouchListener {
	/**
	 * Constructor
	 * 
	 * @param activity
	 *            activity
	 */
	StockEditTouchListener(final StockEditActivity activity) {
		this.activity = activity;
	}

	final StockEditActivity activity;

	@Override
	public boolean onTouch(final View v, final MotionEvent event) {
		// With no drag image or no dragged row, returning false lets the list handle the touch as
		// usual.
		if (activity.listView.dragImageView == null || activity.listView.dragPosition == ListView.INVALID_POSITION) {
			return false;
		}

		if (event.getAction() == MotionEvent.ACTION_UP) {
			final int posY = (int) event.getY();
			activity.listView.removeDragImage();
			activity.onDragStart(posY);
		} else if (event.getAction() == MotionEvent.ACTION_MOVE) {
			final int posY = (int) event.getY();
			activity.onDragMove(posY);
		}
		return true;
	}

}
