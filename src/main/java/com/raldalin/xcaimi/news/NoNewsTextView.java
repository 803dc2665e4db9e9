/*
 * A white text view (18 sp) that detects horizontal swipes and passes them to a
 * SwipeGestureListener together with the container set through setVg. dispatchTouchEvent and
 * onTouchEvent both measure the move from ACTION_DOWN to ACTION_UP. The shared slid flag records
 * that dispatchTouchEvent already reported a swipe, so onTouchEvent does not report it twice.
 * setSlide must be called before any swipe ends, because handleSwipe is called on slideListener
 * without a null check.
 */
package com.raldalin.xcaimi.news;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.raldalin.xcaimi.R;
import com.raldalin.xcaimi.stock.line.SwipeGestureListener;

public class NoNewsTextView extends TextView {
    private ViewGroup slideContainer;
    private SwipeGestureListener slideListener;
    public Context context;
    float downX = 0.0F;
    float downY = 0.0F;
    /**
     * True after an up event that counted as a swipe; onTouchEvent checks it so handleSwipe is not
     * called a second time.
     */
    boolean slid = false;

    public NoNewsTextView(Context context) {
        super(context);
        this.context = context;
        this.setTextColor(this.context.getResources().getColor(R.color.white));

        this.setTextSize(18.0F);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        boolean val = false;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                this.downX = event.getX();
                this.downY = event.getY();
                break;
            // A swipe needs at least 10 px of horizontal travel, more than
            // the vertical travel, so dx 30 with dy 12 counts and dx 8 does not. A non-swipe up
            // returns false without passing the event on.
            case MotionEvent.ACTION_UP:
                float upX = event.getX();
                float upY = event.getY();
                float offsetX = upX - this.downX;
                float offsetY = upY - this.downY;
                if (Math.abs(offsetX) >= 10.0F && Math.abs(offsetX) > Math.abs(offsetY)) {
                    this.slideListener.handleSwipe(offsetX, offsetY, this.slideContainer);
                    this.slid = true;
                } else {
                    this.slid = false;
                    return val;
                }
                break;
            default:
                break;
        }
        // Down events, other actions and swipe-up events go on through normal dispatch, which
        // reaches onTouchEvent.
        val = super.dispatchTouchEvent(event);
        return val;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean val = false;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                this.downX = event.getX();
                this.downY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
                float upX = event.getX();
                float upY = event.getY();
                float offsetX = upX - this.downX;
                float offsetY = upY - this.downY;
                if (Math.abs(offsetX) >= 10.0F && Math.abs(offsetX) > Math.abs(offsetY)) {
                    // dispatchTouchEvent sets slid before passing a swipe on, so for the same
                    // gesture this call is normally skipped.
                    if (!this.slid) {
                        this.slideListener.handleSwipe(offsetX, offsetY, this.slideContainer);
                    }
                    this.slid = true;
                } else {
                    this.slid = false;
                    return val;
                }
                break;
            default:
                break;
        }
        // Returns true for every event except a non-swipe up. Consuming ACTION_DOWN keeps the rest
        // of the gesture coming to this view.
        val = true;
        return val;
    }


    public void setSlide(SwipeGestureListener gesturelistener) {
        this.slideListener = gesturelistener;
    }

    /**
     * The container passed to handleSwipe on each swipe; it may stay null if never set.
     */
    public void setVg(ViewGroup viewgroup) {
        this.slideContainer = viewgroup;
    }
}
