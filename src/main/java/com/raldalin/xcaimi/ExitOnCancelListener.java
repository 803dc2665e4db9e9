/*
 * Treats cancelling the forced-upgrade dialog, for example with the back key, like pressing 退出:
 * the activity finishes and the process is killed.
 */
package com.raldalin.xcaimi;

import android.content.DialogInterface;
import android.os.Process;

class ExitOnCancelListener implements DialogInterface.OnCancelListener {
    final AbsMainActivity activity;

    ExitOnCancelListener(AbsMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        activity.finish();
        activity.exiting = true;
        Process.killProcess(Process.myPid());
    }
}
