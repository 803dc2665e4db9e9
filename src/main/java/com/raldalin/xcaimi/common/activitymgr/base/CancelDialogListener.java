package com.raldalin.xcaimi.common.activitymgr.base;

import android.content.DialogInterface;

class CancelDialogListener implements DialogInterface.OnClickListener {
    final AbstractActivity activity;
    
    CancelDialogListener(AbstractActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface paramDialogInterface, int paramInt) {
        paramDialogInterface.cancel();
    }
}
