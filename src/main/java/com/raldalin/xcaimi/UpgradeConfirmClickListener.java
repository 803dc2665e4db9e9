/*
 * Upgrade button of the optional dialog, doing the same as the forced one: dismiss, open
 * versionInfo's apk URL through ACTION_VIEW, then finish the activity.
 */
package com.raldalin.xcaimi;

import android.content.DialogInterface;

class UpgradeConfirmClickListener implements DialogInterface.OnClickListener {
    final AbsMainActivity activity;

    UpgradeConfirmClickListener(AbsMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
        activity.openUrlAndFinish(activity.versionInfo.getApkUrl());
    }
}
