/*
 * A ListView that classifies each finished gesture as horizontal or not and also feeds its touches
 * to a FlingGallery. dispatchTouchEvent records the raw down point and, on release, sets
 * touchMoved, which callers read through isTouchMoved. onTouchEvent hands every event to the
 * gallery given by setGallery, which has no default, so setGallery must be called before the first
 * touch arrives.
 */
package com.raldalin.xcaimi.stock;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.raldalin.xcaimi.stock.slide.FlingGallery;

public class StockWeiboListView extends ListView {
	private ViewGroup viewGroup;
	private FlingGallery gallery;
	private View preView, nextView;
	public Context context;
	private int msg = 0;
	float touchDownX = 0;
	float touchDownY = 0;
	/**
	 * Starts true, so isTouchMoved reports true until the first release is seen.
	 */
	boolean touchMoved = true;

	public StockWeiboListView(Context context, AttributeSet attrs) {
		super(context, attrs);

	}

	public StockWeiboListView(Context context, ViewGroup vg, View preview,
	        View nextview, int m) {
		super(context);
		this.context = context;
		this.preView = preview;
		this.msg = m;
		this.nextView = nextview;
		this.viewGroup = vg;
		// Zero is fully transparent, so the list and its scrolling cache show whatever lies behind
		// them.
		this.setBackgroundColor(0);
		this.setCacheColorHint(0);

	}

	public boolean isTouchMoved() {
		return touchMoved;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		float moveX, moveY;
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			touchDownX = ev.getRawX();
			touchDownY = ev.getRawY();
			break;
		case MotionEvent.ACTION_UP:
			moveX = ev.getRawX();
			moveY = ev.getRawY();

			float offsetX = moveX - touchDownX;
			float offsetY = moveY - touchDownY;
			// A gesture counts as horizontal when it moved more than 10 px sideways and at least
			// as far sideways as vertically. For example, (+30, -20) sets true, while (+8, 0) and
			// (+15, -40) set false.
			if (Math.abs(offsetX) > 10 && Math.abs(offsetX) >= Math.abs(offsetY))
				touchMoved = true;
			else
				touchMoved = false;
		}
		// The bookkeeping above never consumes an event, and normal dispatch always follows.
		return super.dispatchTouchEvent(ev);
	}

	private float touchX;

	@Override
	public boolean onTouchEvent(MotionEvent e) {
		// The gallery sees each event before the list's own scrolling handles it.
		gallery.handleTouchEvent(e);
		return super.onTouchEvent(e);
	}

	public void setContext(Context context) {
		this.context = context;
	}

	public void setGallery(FlingGallery sp) {
		this.gallery = sp;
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

	public void setVg(ViewGroup vg) {
		this.viewGroup = vg;
	}

	public void set_next(View mobNext) {
		this.nextView = mobNext;
	}

	public void set_pre(View mobPre) {
		this.preView = mobPre;
	}

	public void set_x(float _x) {
		this.touchX = _x;
	}
}
