/*
 * Dialog button handler that cancels the clicked dialog, created by LoginButtonListener for its
 * empty-field message.
 */
package com.raldalin.xcaimi.weibo.ui.login;

import android.content.DialogInterface;

class DialogCancelListener implements DialogInterface.OnClickListener {
	final LoginButtonListener owner;
	DialogCancelListener(LoginButtonListener listener){ owner = listener; }
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
