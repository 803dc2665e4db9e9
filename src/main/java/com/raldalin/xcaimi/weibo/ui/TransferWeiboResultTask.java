/*
 * Runnable that reports a repost result. It hides progress, then inspects requestTask's response.
 */
package com.raldalin.xcaimi.weibo.ui;

import android.widget.Toast;

import com.raldalin.xcaimi.data.JsonResponse;

class TransferWeiboResultTask implements Runnable {
	final TransferWeiboActivity activity;

	TransferWeiboResultTask(TransferWeiboActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.hideProgress();
		JsonResponse response = activity.requestTask.getResponse();
		// Only a response with errorNo 0 and non-null data counts as success, which shows a toast
		// and navigates with code 114.
		if ((response != null) && (response.getErrorNo() == 0)
				&& (response.getData() != null)) {
			Toast.makeText(activity, "转发成功", Toast.LENGTH_LONG)
					.show();
			activity.navigateTo((short) 114);
		} else {
			// A non-zero errorNo adds the server's error info to the failure toast. A null
			// response or null data shows the plain failure toast.
			if ((response != null) && (response.getErrorNo() != 0))
				Toast.makeText(activity,
						"转发失败:" + response.getErrorInfo(),
						Toast.LENGTH_LONG).show();
			else
				Toast.makeText(activity, "转发失败", Toast.LENGTH_LONG)
						.show();
		}
	}
}
