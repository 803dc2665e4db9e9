/*
 * Dismisses the dialog first and then finishes the activity, so the dialog is closed before the
 * screen goes away.
 */
package com.raldalin.xcaimi.weibo.ui;

import android.content.DialogInterface;

class AttentionExitDialogListener implements android.content.DialogInterface.OnClickListener {

    final MyAttentionActivity activity;

    AttentionExitDialogListener(MyAttentionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.finish();
    }

}
