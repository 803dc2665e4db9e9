/*
 * Dismisses the title popup on any touch and returns true, which consumes the event so the touched
 * view does no further handling of it.
 */
package com.raldalin.xcaimi.vtrade.ui;

import android.view.MotionEvent;
import android.view.View;

/**
 * 标题的弹出窗口触摸事件处理器
 */
class PopupTouchListener implements View.OnTouchListener {

  final VtradeSuperActivity activity;

  PopupTouchListener(VtradeSuperActivity theSuperActivity) {
    this.activity = theSuperActivity;

  }

  @Override
  public boolean onTouch(View arg0, MotionEvent arg1) {
    activity.titlePopup.dismiss();
    return true;
  }

}
