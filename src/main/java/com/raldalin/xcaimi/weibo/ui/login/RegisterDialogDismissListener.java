/*
 * Dialog button handler on the registration screen that only dismisses the dialog whose button was
 * pressed.
 */
package com.raldalin.xcaimi.weibo.ui.login;

import android.content.DialogInterface;

class RegisterDialogDismissListener implements DialogInterface.OnClickListener{
	final RegisterActivity activity;
   RegisterDialogDismissListener(RegisterActivity registerActivity){ activity = registerActivity; }
	
   	@Override
	public void onClick(DialogInterface dialog, int whichButton) {
		dialog.dismiss();
	}
}
