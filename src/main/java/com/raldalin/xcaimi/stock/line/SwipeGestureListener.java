/*
 * Turns a touch sequence on a view into a page swipe. onTouch records the press point on
 * ACTION_DOWN and, on ACTION_UP, passes the signed horizontal and vertical travel to handleSwipe.
 * A mostly horizontal move of more than 10 pixels animates the current view out and a neighbour
 * view in, swaps their visibility, and asks the activity for the adjacent index. The
 * GestureDetector callbacks do nothing and report every event as unhandled.
 */
package com.raldalin.xcaimi.stock.line;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;

import com.raldalin.xcaimi.common.activitymgr.base.SuperActivity;

public class SwipeGestureListener implements GestureDetector.OnGestureListener, View.OnTouchListener {

	private SuperActivity activity;
	private int currentIndex;
	private View nextView;
	private View prevView;

	private float downX;
	private float downY;

	private Animation slideOutLeft;
	private Animation slideInNext;
	private Animation slideOutRight;
	private Animation slideInPrev;

	/**
	 * The arguments are travel from press to release, not raw coordinates. A rightward move
	 * (positive) shows prevView and requests currentIndex - 1, and a leftward move shows nextView
	 * and requests currentIndex + 1. Example: deltaX = -40, deltaY = 12 goes left; deltaX = 8 does
	 * nothing.
	 */
	public void handleSwipe(float downX, float downY, View view) {
		if ((downX > 10) && (Math.abs(downX) > Math.abs(downY))) {
			view.startAnimation(this.slideOutRight);
			this.prevView.startAnimation(this.slideInPrev);
			view.setVisibility(View.GONE);
			this.prevView.setVisibility(View.VISIBLE);
			this.activity.sendMessage(this.currentIndex - 1);
		} else if ((downX < -10) && (Math.abs(downX) > Math.abs(downY))) {
			view.startAnimation(this.slideOutLeft);
			this.nextView.startAnimation(this.slideInNext);
			view.setVisibility(View.GONE);
			this.nextView.setVisibility(View.VISIBLE);
			this.activity.sendMessage(this.currentIndex + 1);
		}
	}

	@Override
	public boolean onDown(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		return false;
	}

	@Override
	public void onLongPress(MotionEvent e) {

	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		return false;
	}

	@Override
	public void onShowPress(MotionEvent e) {

	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Returning true for ACTION_DOWN keeps the rest of the gesture, including ACTION_UP,
		// coming to this listener.
		boolean handle = true;
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			this.downX = event.getX();
			this.downY = event.getY();
			break;
		case MotionEvent.ACTION_UP:
			float upX = event.getX();
			float upY = event.getY();

			// Signed deltas let handleSwipe tell direction from the sign.
			float deltaX = upX - this.downX;
			float deltaY = upY - this.downY;

			// swipe horizontal?
			handleSwipe(deltaX, deltaY, v);
			// This repeats handleSwipe's test using the absolute value, so a horizontal swipe
			// keeps handle true and the touch counts as consumed.
			if ((Math.abs(deltaX) > 10) && (Math.abs(deltaX) > Math.abs(deltaY))) {
				break;
			}
			// not a horizontal swipe: fall through and report the touch as unhandled
		default:
			handle = false;
			break;
		}
		return handle;
	}

}
