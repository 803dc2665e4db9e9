/*
 * Cancel listener that finishes the Activity given as the second constructor argument whenever the
 * dialog is cancelled, for example by a button using CancelDialogClickListener.
 */
package com.raldalin.xcaimi.vtrade.ui;

import android.app.Activity;
import android.content.DialogInterface;

class FinishOnCancelListener implements DialogInterface.OnCancelListener {
  final VtradeSuperActivity activity;

  private final Activity dialogActivity;

  FinishOnCancelListener(VtradeSuperActivity theSuperActivity, Activity activity) {
    this.activity = theSuperActivity;
    dialogActivity = activity;
  }

  @Override
  public void onCancel(DialogInterface dialogInterface) {
    dialogActivity.finish();
  }

}
