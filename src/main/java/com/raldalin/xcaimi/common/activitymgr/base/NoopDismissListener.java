/*
 * Dialog button listener that only dismisses the dialog, without calling back into the held
 * activity.
 */
package com.raldalin.xcaimi.common.activitymgr.base;

import android.content.DialogInterface;

class NoopDismissListener implements DialogInterface.OnClickListener {
    final AbstractActivity activity;

    NoopDismissListener(AbstractActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
