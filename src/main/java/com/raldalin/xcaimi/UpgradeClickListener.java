/*
 * Upgrade button of the forced dialog: dismisses it, then opens versionInfo's apk URL through an
 * ACTION_VIEW intent and finishes, relying on checkVersionResponse having set versionInfo.
 */
package com.raldalin.xcaimi;

import android.content.DialogInterface;

class UpgradeClickListener implements DialogInterface.OnClickListener {
    final AbsMainActivity activity;

    UpgradeClickListener(AbsMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
        activity.openUrlAndFinish(activity.versionInfo.getApkUrl());
    }
}
