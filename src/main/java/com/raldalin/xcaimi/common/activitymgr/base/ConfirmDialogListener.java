/*
 * Dialog button listener for confirming an exit: it dismisses the dialog first and then asks the
 * held activity to leave the whole app through exitApp.
 */
package com.raldalin.xcaimi.common.activitymgr.base;

import android.content.DialogInterface;

class ConfirmDialogListener implements
        android.content.DialogInterface.OnClickListener {
    final AbstractActivity activity;

    ConfirmDialogListener(AbstractActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.exitApp();
    }
}
