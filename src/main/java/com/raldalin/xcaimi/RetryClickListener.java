/*
 * Attached to networkDialog's 重试 button; it only dismisses the dialog, which does not run the
 * cancel listener, so the process is not killed.
 */
package com.raldalin.xcaimi;

import android.content.DialogInterface;

class RetryClickListener implements DialogInterface.OnClickListener {
    final AbsMainActivity activity;

    RetryClickListener(AbsMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
