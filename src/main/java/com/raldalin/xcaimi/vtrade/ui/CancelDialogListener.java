/*
 * Dismisses the dialog and does nothing else; onClick never reads the stored parent reference.
 */
package com.raldalin.xcaimi.vtrade.ui;

import android.content.DialogInterface;

class CancelDialogListener implements DialogInterface.OnClickListener {
	final OrderItemClickListener parent;
	CancelDialogListener(OrderItemClickListener parent){
		this.parent = parent;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
	
}
