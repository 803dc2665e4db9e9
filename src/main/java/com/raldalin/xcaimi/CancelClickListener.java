/*
 * Cancels rather than dismisses the dialog, so its OnCancelListener runs; on networkDialog that is
 * ForceExitCancelListener, which kills the process.
 */
package com.raldalin.xcaimi;

import android.content.DialogInterface;

class CancelClickListener implements DialogInterface.OnClickListener {
    final AbsMainActivity activity;

    CancelClickListener(AbsMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.cancel();
    }
}
