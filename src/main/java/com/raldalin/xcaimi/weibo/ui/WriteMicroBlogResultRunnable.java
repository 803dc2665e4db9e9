/*
 * Reports the outcome of WriteMicroBlogActivity's requestTask after hiding progress. Success needs
 * error number 0 and non-null data; an error number gives its detail, anything else a plain
 * failure toast.
 */
package com.raldalin.xcaimi.weibo.ui;

import android.app.Activity;
import android.widget.Toast;

import com.raldalin.xcaimi.data.JsonResponse;

class WriteMicroBlogResultRunnable implements Runnable {

	final WriteMicroBlogActivity activity;

	WriteMicroBlogResultRunnable(WriteMicroBlogActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.hideProgress();
		JsonResponse resp = activity.requestTask.getResponse();
		if (resp != null && resp.getErrorNo() == 0
				&& resp.getData() != null) {
			Toast.makeText(activity, "发送成功", Toast.LENGTH_LONG)
					.show();
			// RESULT_OK is recorded for the starting activity before navigating with code 114.
			activity.setResult(Activity.RESULT_OK);
			activity.navigateTo((short) 114);
		} 
		else if (resp != null && resp.getErrorNo() != 0) {
			Toast.makeText(activity,
					"发送失败:" + resp.getErrorInfo(),
					Toast.LENGTH_LONG).show();
		} 
		else {
			Toast.makeText(activity, "发送失败", Toast.LENGTH_LONG)
					.show();
		}
	}
}
