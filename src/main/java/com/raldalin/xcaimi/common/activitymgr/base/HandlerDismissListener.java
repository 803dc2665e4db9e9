/*
 * Dialog button listener that hides the activity's progress indicator before dismissing the
 * dialog, so closing the dialog also ends the progress display.
 */
package com.raldalin.xcaimi.common.activitymgr.base;

import android.content.DialogInterface;

class HandlerDismissListener implements DialogInterface.OnClickListener {
    final AbstractActivity activity;

    HandlerDismissListener(AbstractActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.hideProgress();
        dialog.dismiss();
    }
}
