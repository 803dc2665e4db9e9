/*
 * Handler for TransferWeiboActivity. After the base handler runs, code 16777215 hides progress and
 * shows a long serverUnusable toast; other codes do nothing.
 */
package com.raldalin.xcaimi.weibo.ui;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.raldalin.xcaimi.R;

class TransferWeiboHandler extends Handler {
	final TransferWeiboActivity activity;

	TransferWeiboHandler(TransferWeiboActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {

		super.handleMessage(msg);

		switch (msg.what) {
		case 16777215:
			activity.hideProgress();

			Toast.makeText(activity,
					activity.getString(R.string.serverUnusable),
					Toast.LENGTH_LONG).show();
			break;

		}
	}

}
