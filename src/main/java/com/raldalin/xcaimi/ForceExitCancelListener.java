/*
 * Runs whenever networkDialog is cancelled, including through its 取消 button; it sets exiting
 * before finish, then kills the process.
 */
package com.raldalin.xcaimi;

import android.content.DialogInterface;
import android.os.Process;

class ForceExitCancelListener implements DialogInterface.OnCancelListener {
    final AbsMainActivity activity;

    ForceExitCancelListener(AbsMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        activity.exiting = true;
        activity.finish();
        Process.killProcess(Process.myPid());
    }
}
