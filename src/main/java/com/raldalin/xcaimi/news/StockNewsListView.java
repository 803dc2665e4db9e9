/*
 * A ListView that tells a horizontal swipe from a tap and hands every touch event to a
 * FlingGallery, so swiping over the list can switch screens. dispatchTouchEvent records the press
 * point and decides on release whether the finger moved, which isTouchMoved reports. onTouchEvent
 * forwards each event to the gallery before normal list handling. The gallery must be set with
 * setGallery before touch events reach the list.
 */
package com.raldalin.xcaimi.news;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.raldalin.xcaimi.stock.slide.FlingGallery;

/**
 * 可左右滑动切换界面的新闻列表
 * 
 */
public class StockNewsListView extends ListView {
	private FlingGallery gallery;
	
	private int msg = 0;
	private float lastX;
	private View prevView;
	private View nextView;
	private ViewGroup vg;
	
	public Context context;
	/**
	 * Press point in screen coordinates, so scrolling the list does not shift the measured offset.
	 */
	float touchDownX = 0;
	float touchDownY = 0;
	/**
	 * Starts true, so isTouchMoved reports a swipe until the first ACTION_UP has been measured.
	 */
	boolean touchMoved = true;

	/**
	 * The layout constructor leaves context, gallery and the neighbour views unset until their
	 * setters are called.
	 */
	public StockNewsListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * 把需要切换的view传给此listview
	 */
	public StockNewsListView(Context main, ViewGroup vg, View pre, View next,
			int msg) {
		super(main);
		this.context = main;
		this.prevView = pre;
		this.msg = msg;
		this.nextView = next;
		this.vg = vg;
		this.setBackgroundColor(Color.TRANSPARENT);

		setCacheColorHint(Color.TRANSPARENT);
	}

	public boolean isTouchMoved() {
		return touchMoved;
	}

	/**
	 * 分发滑动事件
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		//是否滑动
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			touchDownX = ev.getRawX();
			touchDownY = ev.getRawY();
			break;
		case MotionEvent.ACTION_UP:
			float eventX = ev.getRawX();
			float eventY = ev.getRawY();
			float xOffset = eventX - touchDownX;
			float yOffset = eventY - touchDownY;
			// Example: down at (100,200), up at (115,205) gives 15 > 10 and 15 >= 5, so it counts
			// as moved; up at (105,200) gives 5, so it does not.
			if (Math.abs(xOffset) > 10 && Math.abs(xOffset) >= Math.abs(yOffset)) {//滑动
				touchMoved = true;
			} else {//没有滑动
				touchMoved = false;
			}
			break;
		}
		// The event still goes to ListView in every case, so scrolling and item clicks keep
		// working.
		return super.dispatchTouchEvent(ev);
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// gallery must already be set; it receives each event before ListView's own handling.
		gallery.handleTouchEvent(event);// 用于滑动屏幕其他位置是切换界面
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

	public void setVg(ViewGroup vg) {
		this.vg = vg;
	}

	public void set_next(View next) {
		this.nextView = next;
	}

	public void set_pre(View pre) {
		this.prevView = pre;
	}

	public void set_x(float x) {
		this.lastX = x;
	}
}
