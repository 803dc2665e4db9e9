/*
 * A ListView that, on a press over a row's tv_list view, snapshots that row as a bitmap and floats
 * it in its own WindowManager window exactly over the row on screen. onInterceptTouchEvent records
 * the touch point, row position and offsets, and startDrag uses those offsets to place the
 * floating image. removeDragImage tears the image down, and startDrag calls it first, so at most
 * one floating image exists at a time.
 */
package com.raldalin.xcaimi.stock;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.raldalin.xcaimi.R;

/**
 * 股票消息编辑界面 
 * 功能：拖动
 *
 */
public class StockEditListView extends ListView{

	public ImageView dragImageView;//拖动的镜像
	public WindowManager windowManager;//windowsmanage
	public WindowManager.LayoutParams layoutParams;
	
	public int dragOffsetY; 	//当前视图到windows(0，0)点实际的偏移量，包括статусбар的高度和你程序中的偏移量
	public int itemOffsetY;	//点击的位置到视图（点击的Item）的Top偏移量
	
	public int upScrollBound;
	public int downScrollBound;
	
	public int touchDownY;		//触碰的点y值
	public int touchPosition;	//触碰时，对应的position位置
	public int touchSlop; 		// system touch slop
	public int dragPosition;	//被拖动的item对应的位置
	
	public StockEditListView(Context context) {
		super(context);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		
	}
	
	public StockEditListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		
	}
	
	//移除ImageView
	public void removeDragImage(){
		if(dragImageView != null){
			// windowManager is assigned only in startDrag, so it is set whenever dragImageView is
			// non-null.
			windowManager.removeView(dragImageView);
			dragImageView = null;
		}
	}
	
	//创建ImageView
	public void startDrag(Bitmap bitmap,int y){
		removeDragImage();
		layoutParams = new WindowManager.LayoutParams();
		layoutParams.gravity = Gravity.TOP;
		layoutParams.x = 0;
		// Subtracting itemOffsetY gives the row's top in list coordinates, and adding dragOffsetY
		// converts that to screen coordinates. Example: touch y 250 on a row whose top is 200
		// gives itemOffsetY 50; with raw y 400, dragOffsetY is 150, so y = 250 - 50 + 150 = 350,
		// the row's top on screen.
		layoutParams.y = y - itemOffsetY + dragOffsetY;
		layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
		layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
		 
		// The floating window neither takes focus nor receives touches, so every touch keeps
		// reaching the list underneath.
		layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
				| WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
				| WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
				| WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;
		layoutParams.format = PixelFormat.TRANSLUCENT;
		layoutParams.windowAnimations = 0;
		
		ImageView imageView = new ImageView(getContext());
		imageView.setImageBitmap(bitmap);
		// "window" is the value of Context.WINDOW_SERVICE.
		windowManager = (WindowManager) getContext().getSystemService("window");
		windowManager.addView(imageView, layoutParams);
		dragImageView = imageView;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) { //按钮 down 指定item
			int x = (int) ev.getX();
			touchDownY = (int) ev.getY();
			touchPosition = pointToPosition(x, touchDownY);
			dragPosition =  touchPosition;
			
			if (touchPosition == AdapterView.INVALID_POSITION) {
				return super.onInterceptTouchEvent(ev);
			}

			// The child index is the adapter position minus the first visible position, because
			// ListView keeps child views only for rows on screen.
			View itemLayout = getChildAt(touchPosition
					- getFirstVisiblePosition());
			
			View dragger = itemLayout.findViewById(R.id.tv_list); //所要移动的View

			itemOffsetY = touchDownY - itemLayout.getTop();  //点击位置相对当前View的Top偏移量
            dragOffsetY = (int) (ev.getRawY() - touchDownY); //当前偏移量,包括статусбар+程序中title+界面中title
			// A drag starts only when tv_list is visible and the press lies to the right of a
			// point 20 px left of its left edge.
			if (dragger != null
					&& dragger.isShown()
					&& x > dragger.getLeft() - 20){
				
				// Example: height 900, touch y 100, slop 16 gives upScrollBound min(84, 300) = 84
				// and downScrollBound max(116, 600) = 600.
				upScrollBound = Math.min(touchDownY - touchSlop,getHeight() / 3);
				downScrollBound = Math.max(touchDownY + touchSlop,getHeight() * 2 / 3);
				itemLayout.setDrawingCacheEnabled(true);
				// The drawing cache is enabled just above so that getDrawingCache has a rendering
				// of the row to copy.
				Bitmap bm = Bitmap.createBitmap(itemLayout.getDrawingCache());
				startDrag(bm, touchDownY);
			 
			}

			// Returning false on a press keeps the list from claiming the gesture, so child views
			// still receive it.
			return false;

		}

		return super.onInterceptTouchEvent(ev);

	}

}
