/*
 * Dialog button listener whose click simply dismisses the dialog, leaving the held activity and
 * any cancel listener untouched.
 */
package com.raldalin.xcaimi.common.activitymgr.base;

import android.content.DialogInterface;

class DismissOnlyListener implements DialogInterface.OnClickListener {
    final AbstractActivity activity;

    DismissOnlyListener(AbstractActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
