/*
 * Dialog button handler that cancels the clicked dialog instead of only dismissing it, so any
 * cancel listener on that dialog also runs.
 */
package com.raldalin.xcaimi.vtrade.ui;

import android.content.DialogInterface;

class CancelDialogClickListener implements DialogInterface.OnClickListener {

  final VtradeSuperActivity activity;

  CancelDialogClickListener(VtradeSuperActivity theSuperActivity) {
    activity = theSuperActivity;

  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    dialog.cancel();
  }

}
