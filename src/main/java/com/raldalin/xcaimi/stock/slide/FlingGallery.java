/*
 * A gesture flips at most one page. handleTouchEvent measures the distance from the DOWN point,
 * and once a mostly horizontal move passes the threshold it calls showPage and sends the new page
 * code. flung then blocks further flips until the next DOWN. showPage asks the adapter for the
 * page and makes it the only child.
 */
package com.raldalin.xcaimi.stock.slide;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.FrameLayout;

import com.raldalin.xcaimi.common.activitymgr.base.AbstractActivity;

/**
 * 左右滑动切换页面的视图。页面由 Adapter 的 getView 提供，一次只显示一页。
 * 每次翻页后向所在 Activity 的 Handler 发送 页数*10+新页序号+1 (如四页中的第二页为 42)。
 */
public class FlingGallery extends FrameLayout {
	/** 水平移动超过该像素数才算翻页 */
	private static final int SWIPE_MIN_DISTANCE = 40;
	private Context context;
	private Adapter adapter;
	/** 当前页序号，从 0 开始 */
	private int currentIndex = 0;
	private float touchDownX;
	private float touchDownY;
	/** 本次手势是否已经翻过页 */
	private boolean flung = false;

	public FlingGallery(Context context) {
		super(context);
		this.context = context;
	}

	public void setAdapter(Adapter adapter) {
		this.adapter = adapter;
		showPage(currentIndex);
	}

	/**
	 * code 为 页数*10+页序号(从 1 开始)，如 41 为四页中的第一页。
	 */
	public void setNowView(int code) {
		// E.g. 42 gives index 1; only the last digit is read.
		currentIndex = code % 10 - 1;
		if (adapter != null) {
			showPage(currentIndex);
		}
	}

	/** 回到第一页并移除所有页面 */
	public void reset() {
		currentIndex = 0;
		removeAllViews();
	}

	public boolean onTouch(MotionEvent event) {
		return handleTouchEvent(event);
	}

	/**
	 * 记录按下的位置；移动或抬起时水平距离超过 SWIPE_MIN_DISTANCE 且不小于竖直距离则翻页，
	 * 左滑显示下一页，右滑显示上一页，首尾循环。一次手势只翻一页。
	 */
	public boolean handleTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			touchDownX = event.getX();
			touchDownY = event.getY();
			flung = false;
			break;
		case MotionEvent.ACTION_MOVE:
		case MotionEvent.ACTION_UP:
			float diffX = event.getX() - touchDownX;
			float diffY = event.getY() - touchDownY;
			if (!flung && adapter != null && adapter.getCount() > 0 && Math.abs(diffX) > SWIPE_MIN_DISTANCE
					&& Math.abs(diffX) >= Math.abs(diffY)) {
				flung = true;
				int count = adapter.getCount();
				// Wraps at both ends, e.g. with 4 pages a right swipe from index 0 goes to
				// (0+4-1)%4 = 3, and the message then sends 44.
				showPage(diffX < 0 ? (currentIndex + 1) % count : (currentIndex + count - 1) % count);
				((AbstractActivity) context).sendMessage(count * 10 + currentIndex + 1);
			}
			break;
		default:
			break;
		}
		// Always returns true, marking the event handled to whoever calls this.
		return true;
	}

	private void showPage(int index) {
		if (adapter == null || adapter.getCount() == 0) {
			return;
		}
		// Clamped into 0..count-1, so an index past the end shows the last page.
		currentIndex = Math.max(0, Math.min(index, adapter.getCount() - 1));
		View page = adapter.getView(currentIndex, null, this);
		removeAllViews();
		// 同一页面对象会被其他适配器重用，先从原来的父视图中移除；页面保留布局文件中的宽高
		if (page.getParent() != null) {
			((ViewGroup) page.getParent()).removeView(page);
		}
		addView(page);
	}
}
