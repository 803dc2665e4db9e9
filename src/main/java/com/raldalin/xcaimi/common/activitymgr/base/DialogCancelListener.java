/*
 * Registered as both the cancel listener and a button listener of a dialog, it calls the
 * activity's initView in either case, so backing out and pressing the button lead to the same view
 * setup.
 */
package com.raldalin.xcaimi.common.activitymgr.base;

import android.content.DialogInterface;

class DialogCancelListener implements DialogInterface.OnCancelListener, DialogInterface.OnClickListener {
    final AbstractActivity activity;

    DialogCancelListener(AbstractActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        activity.initView();
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.initView();
    }
}
