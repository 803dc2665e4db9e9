/*
 * When the optional-upgrade dialog is cancelled, continues to MyStockActivity through
 * openStockAndFinish, just as pressing 取消 does.
 */
package com.raldalin.xcaimi;

import android.content.DialogInterface;

class DismissCancelListener implements DialogInterface.OnCancelListener {
    final AbsMainActivity activity;

    DismissCancelListener(AbsMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        activity.openStockAndFinish();
    }
}
