/*
 * Closes the dialog with dismiss, which, unlike cancel, does not run the dialog's
 * OnCancelListener, so the activity's state is left as it is.
 */
package com.raldalin.xcaimi;

import android.content.DialogInterface;

class DismissClickListener implements DialogInterface.OnClickListener {
    final AbsMainActivity activity;

    DismissClickListener(AbsMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
