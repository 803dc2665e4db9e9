/*
 * Exit button of the network error dialog: sets exiting, finishes the activity and kills the
 * process, in that order.
 */
package com.raldalin.xcaimi;

import android.content.DialogInterface;
import android.os.Process;

class NetworkExitClickListener implements DialogInterface.OnClickListener {
    final AbsMainActivity activity;

    NetworkExitClickListener(AbsMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.exiting = true;
        activity.finish();
        Process.killProcess(Process.myPid());
    }
}
