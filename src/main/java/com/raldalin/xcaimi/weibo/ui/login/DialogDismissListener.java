/*
 * Dialog button handler that dismisses the dialog whose button was pressed, holding a
 * LoginResultRunnable reference.
 */
package com.raldalin.xcaimi.weibo.ui.login;

import android.content.DialogInterface;

class DialogDismissListener implements DialogInterface.OnClickListener {
    final LoginResultRunnable activity;
    DialogDismissListener(LoginResultRunnable owner){ activity = owner; }
	
   	@Override
	public void onClick(DialogInterface dialog, int whichButton) {
		dialog.dismiss();
	}
}
