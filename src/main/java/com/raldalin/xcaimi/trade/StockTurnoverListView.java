/*
 * A transparent ListView that keeps mostly horizontal swipes from reaching the list and also hands
 * each touch it processes to a FlingGallery. dispatchTouchEvent records the press and, on release,
 * decides whether the gesture was a swipe; onTouchEvent runs only for events not swallowed there.
 */
package com.raldalin.xcaimi.trade;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.raldalin.xcaimi.stock.slide.FlingGallery;

public class StockTurnoverListView extends ListView {
	public Context context;
	private FlingGallery gallery;
	private View previousView;
	private View nextView;
	private ViewGroup viewGroup;
	private int msg = 0;
	float touchDownX = 0;
	float touchDownY = 0;
	private float lastX;
	/**
	 * Starts true; after each release it is true if that release was swallowed as a swipe, false
	 * otherwise.
	 */
	boolean touchMoved = true;

	public StockTurnoverListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public StockTurnoverListView(Context context, ViewGroup viewGroup,
			View previousView, View nextView, int msg) {
		super(context);
		this.context = context;
		this.previousView = previousView;
		this.msg = msg;
		this.nextView = nextView;
		this.viewGroup = viewGroup;
		// A zero color and a zero cache hint keep the list see-through, including while it
		// scrolls.
		this.setBackgroundColor(0);
		this.setCacheColorHint(0);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			touchDownX = event.getX();
			touchDownY = event.getY();
			break;
		case MotionEvent.ACTION_UP:
			float currentX = event.getX();
			float currentY = event.getY();
			// Example: press at (100, 50) and release at (130, 60) give diffX 30 and diffY 10, so
			// the release is swallowed; a release at (105, 80) gives diffX 5 and goes on to the
			// list.
			float diffX = currentX - touchDownX;
			float diffY = currentY - touchDownY;
			// a mostly horizontal swipe is consumed here and not passed to the list
			if (Math.abs(diffX) > 10 && Math.abs(diffX) >= Math.abs(diffY)) {
				touchMoved = true;
				return true;
			} else {
				touchMoved = false;
			}
			break;
		default:
			break;
		}
		return super.dispatchTouchEvent(event);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// setGallery must have been called before touches arrive, since gallery is used without a
		// null check.
		gallery.handleTouchEvent(event);
		return super.onTouchEvent(event);
	}

	public void setContext(Context context) {
		this.context = context;
	}

	public void setGallery(FlingGallery gallery) {
		this.gallery = gallery;
	}

	public void setMsg(int msg) {
		this.msg = msg;
	}

	public void setTouchDownX(float touchDownX) {
		this.touchDownX = touchDownX;
	}

	public void setTouchDownY(float touchDownY) {
		this.touchDownY = touchDownY;
	}

	public void setTouchMoved(boolean touchMoved) {
		this.touchMoved = touchMoved;
	}

	public void setVg(ViewGroup viewGroup) {
		this.viewGroup = viewGroup;
	}

	public void set_next(View nextView) {
		this.nextView = nextView;
	}

	public void set_pre(View previousView) {
		this.previousView = previousView;
	}

	public void set_x(float lastX) {
		this.lastX = lastX;
	}
}
