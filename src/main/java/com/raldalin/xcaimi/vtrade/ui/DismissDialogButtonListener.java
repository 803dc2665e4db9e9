/*
 * Dialog button handler that dismisses the dialog without cancelling it, so a cancel listener on
 * that dialog does not run.
 */
package com.raldalin.xcaimi.vtrade.ui;

import android.content.DialogInterface;

class DismissDialogButtonListener implements DialogInterface.OnClickListener {

  final VtradeSuperActivity activity;

  DismissDialogButtonListener(VtradeSuperActivity theSuperActivity) {
    activity = theSuperActivity;

  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    dialog.dismiss();
  }
}
