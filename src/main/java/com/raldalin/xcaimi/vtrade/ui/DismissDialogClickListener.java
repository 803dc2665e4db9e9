/*
 * Dialog button handler that only dismisses the dialog. Unlike cancel(), dismiss() skips the
 * dialog's cancel listener.
 */
package com.raldalin.xcaimi.vtrade.ui;

import android.content.DialogInterface;

class DismissDialogClickListener implements DialogInterface.OnClickListener {

  final VtradeSuperActivity activity;

  DismissDialogClickListener(VtradeSuperActivity theSuperActivity) {
    activity = theSuperActivity;

  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    dialog.dismiss();
  }

}
