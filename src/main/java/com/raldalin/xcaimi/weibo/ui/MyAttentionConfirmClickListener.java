/*
 * Dialog button handler that calls loadFollowing on MyAttentionActivity, whatever button index
 * arrives.
 */
package com.raldalin.xcaimi.weibo.ui;

import android.content.DialogInterface;

class MyAttentionConfirmClickListener implements android.content.DialogInterface.OnClickListener {
	final MyAttentionActivity activity;

	MyAttentionConfirmClickListener(MyAttentionActivity myattentionactivity) {
		super();
		activity = myattentionactivity;
	}

	@Override
	public void onClick(DialogInterface dialoginterface, int i) {
		activity.loadFollowing();
	}
}
