/*
 * Records x on touch down and compares it with x on release, using slide to decide whether to
 * reveal previousView, nextView or neither. Both views move by a fixed 320 pixels over the
 * animation duration.
 */
package com.raldalin.xcaimi.weibo.ui.stock;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import com.raldalin.xcaimi.common.activitymgr.base.SuperActivity;

/**
 * Slides between a view and its neighbours and reports the neighbour's index through sendMessage.
 * Only onTouch and slide act; the gesture callbacks do nothing.
 */
public class SlideTouchListener implements GestureDetector.OnGestureListener, View.OnTouchListener
{
	float downX;

	/**
	 * Horizontal shifts of a fixed 320 pixels, with no vertical movement.
	 */
	private Animation slideOutLeft, slideInRight, slideOutRight, slideInLeft;

	View previousView, nextView;
	private SuperActivity activity;
	/**
	 * Read only in the constructor, so changing it afterwards does not alter the animations.
	 */
	int duration = 500;
	/**
	 * Position of the current view; a slide reports index - 1 or index + 1.
	 */
	int index = 0;

	public SlideTouchListener(SuperActivity activity, View previousView,
			View nextView, int index)
	{
		slideOutLeft = new TranslateAnimation(0, -320, 0, 0);
		slideInRight = new TranslateAnimation(320, 0, 0, 0);
		slideOutRight = new TranslateAnimation(0, 320, 0, 0);
		slideInLeft = new TranslateAnimation(-320, 0, 0, 0);

		this.previousView = previousView;
		this.nextView = nextView;
		this.index = index;
		this.activity = activity;

		slideOutLeft.setDuration(duration);
		slideInRight.setDuration(duration);
		slideOutRight.setDuration(duration);
		slideInLeft.setDuration(duration);
	}

	@Override
	public boolean onDown(MotionEvent arg0)
	{
		return false;
	}

	@Override
	public boolean onFling(MotionEvent arg0, MotionEvent arg1, float arg2,
			float arg3)
	{
		return false;
	}

	@Override
	public void onLongPress(MotionEvent arg0)
	{

	}

	@Override
	public boolean onScroll(MotionEvent arg0, MotionEvent arg1, float arg2,
			float arg3)
	{
		return false;
	}

	@Override
	public void onShowPress(MotionEvent arg0)
	{

	}

	@Override
	public boolean onSingleTapUp(MotionEvent arg0)
	{
		return false;
	}

	/**
	 * 左右滑动效果
	 * 
	 * @param slide
	 */
	public void slide(float slide, View view)
	{
		// A positive slide is a rightward move. For example, with index 3, a slide of 25 reveals
		// previousView and sends 2. Slides between -10 and 10 inclusive do nothing, and a null
		// neighbour also means nothing happens.
		if (slide > 10)
		{
			if (previousView != null)
			{
				view.startAnimation(slideOutRight);
				previousView.startAnimation(slideInLeft);
				view.setVisibility(View.INVISIBLE);
				previousView.setVisibility(View.VISIBLE);
				activity.sendMessage(index - 1);
			}
		}
		else if (slide < -10)
		{
			if (nextView != null)
			{
				view.startAnimation(slideOutLeft);
				nextView.startAnimation(slideInRight);
				view.setVisibility(View.INVISIBLE);
				nextView.setVisibility(View.VISIBLE);
				activity.sendMessage(index + 1);
			}
		}
	}

	@Override
	public boolean onTouch(View arg0, MotionEvent arg1)
	{
		switch (arg1.getAction())
		{
		case MotionEvent.ACTION_DOWN:
			downX = arg1.getX();
			break;
		case MotionEvent.ACTION_UP:
			float upX = arg1.getX();
			float slide = upX - downX;
			slide(slide, arg0);
			break;
		}
		// Returning true keeps delivering the gesture's later events to this listener, which is
		// what allows ACTION_UP to arrive after ACTION_DOWN.
		return true;
	}
}
