/*
 * Dialog button listener that cancels rather than dismisses the dialog, so any cancel listener set
 * on that dialog is notified as well.
 */
package com.raldalin.xcaimi.common.activitymgr.base;

import android.content.DialogInterface;

public class CancelDialogListener implements DialogInterface.OnClickListener {
    final AbstractActivity activity;
    
    public CancelDialogListener(AbstractActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
