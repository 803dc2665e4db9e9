/*
 * Dialog button handler that finishes the Activity given as the second constructor argument. The
 * button index is not checked, so every button it is attached to closes that activity.
 */
package com.raldalin.xcaimi.vtrade.ui;

import android.app.Activity;
import android.content.DialogInterface;

class FinishOnClickListener implements DialogInterface.OnClickListener {

  final VtradeSuperActivity activity;

  private final Activity dialogActivity;

  FinishOnClickListener(VtradeSuperActivity theSuperActivity, Activity activity) {
    this.activity = theSuperActivity;
    dialogActivity = activity;
  }

  @Override
  public void onClick(DialogInterface dialogInterface, int i) {
    dialogActivity.finish();
  }

}
