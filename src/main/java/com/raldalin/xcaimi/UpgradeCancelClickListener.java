/*
 * Declining the optional upgrade dismisses the dialog, then opens MyStockActivity and finishes the
 * activity.
 */
package com.raldalin.xcaimi;

import android.content.DialogInterface;

class UpgradeCancelClickListener implements DialogInterface.OnClickListener {
    final AbsMainActivity activity;

    UpgradeCancelClickListener(AbsMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
        activity.openStockAndFinish();
    }
}
