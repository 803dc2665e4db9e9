/*
 * One object for both paths out of a dialog: a button click and a cancel each end in a dismiss,
 * with no call back into the held activity.
 */
package com.raldalin.xcaimi.common.activitymgr.base;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener, DialogInterface.OnCancelListener {
    final AbstractActivity activity;

    DismissDialogListener(AbstractActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        dialog.dismiss();
    }
}
