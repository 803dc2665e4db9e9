/*
 * Ends the app from the forced-upgrade dialog: finish runs first and already sets exiting, then
 * the process is killed outright, so no pending handler message is processed afterwards.
 */
package com.raldalin.xcaimi;

import android.content.DialogInterface;
import android.os.Process;

class ExitClickListener implements DialogInterface.OnClickListener {
    final AbsMainActivity activity;

    ExitClickListener(AbsMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        activity.finish();
        activity.exiting = true;
        Process.killProcess(Process.myPid());
    }
}
