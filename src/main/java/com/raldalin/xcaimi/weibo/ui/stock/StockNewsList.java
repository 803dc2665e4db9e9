/*
 * ListView that inspects each touch before normal dispatch and turns a mainly horizontal release
 * into a slide of container toward nextView. Because no previous view is passed, only leftward
 * slides act.
 */
package com.raldalin.xcaimi.weibo.ui.stock;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.raldalin.xcaimi.common.activitymgr.base.SuperActivity;

public class StockNewsList extends ListView
{
	private float touchStartX;
	float touchDownX = 0;
	float touchDownY = 0;
	boolean touchMoved = true;
	private View nextView;
	private ViewGroup container;
	private int index;
	/**
	 * The constructor does not set this field; setContext must supply a SuperActivity before a
	 * horizontal release, or the cast in dispatchTouchEvent fails.
	 */
	public Context context;
	
	public StockNewsList(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev)
	{
		switch (ev.getAction())
		{
			case MotionEvent.ACTION_DOWN :
				touchDownX = ev.getX();
				touchDownY = ev.getY();
				break;
			case MotionEvent.ACTION_UP :
				float x = ev.getX();
				float y = ev.getY();
				float slide = x - touchDownX;
				float h = y - touchDownY;
				// For example, a slide of -40 with a vertical move of 15 counts as horizontal and
				// slides left. A slide of 12 with a vertical move of 30 counts as vertical, and a
				// slide of 8 is ignored.
				if (Math.abs(slide) > 10)
				{
					if (Math.abs(slide) < Math.abs(h))
					{
						touchMoved = false;
					}
					else
					{
						// index is never assigned in this class, so it stays 0 and a slide to
						// nextView sends message 1.
						new SlideTouchListener((SuperActivity) context, null,
					            nextView, index).slide(slide, container);
						touchMoved = true;
						break;
					}
				}
				touchMoved = false;
				break;
		}

		// Every event still goes on to the ListView, so scrolling and item clicks keep working
		// after a slide.
		return super.dispatchTouchEvent(ev);
	}
	
	public void setContext(Context context)
	{
		this.context = context;
	}

	public void setTouchDownX(float touchDownX)
	{
		this.touchDownX = touchDownX;
	}

	public void setTouchDownY(float touchDownY)
	{
		this.touchDownY = touchDownY;
	}

	public void setTouchMoved(boolean touchMoved)
	{
		this.touchMoved = touchMoved;
	}

	public void setVg(ViewGroup container)
	{
		this.container = container;
	}

	public void set_next(View nextView)
	{
		this.nextView = nextView;
	}

	public void set_x(float touchStartX)
	{
		this.touchStartX = touchStartX;
	}
}
