/*
 * Reports the outcome of CommentBlogActivity's submitTask after hiding progress. Success needs a
 * response with error number 0 and non-null data, then navigates with code 114.
 */
package com.raldalin.xcaimi.weibo.ui;

import android.widget.Toast;

import com.raldalin.xcaimi.data.JsonResponse;

class CommentBlogResultRunnable implements Runnable {
	
	final CommentBlogActivity activity;

	CommentBlogResultRunnable(CommentBlogActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.hideProgress();
		JsonResponse resp = activity.submitTask.getResponse();
		if (resp != null && resp.getErrorNo() == 0
				&& resp.getData() != null) {
			Toast.makeText(activity, "评论成功", Toast.LENGTH_LONG).show();
			
			activity.navigateTo((short) 114);
		} 
		else if (resp != null && resp.getErrorNo() != 0) {
			Toast.makeText(activity, "评论失败 :" + resp.getErrorInfo(),
					Toast.LENGTH_LONG).show();
		} 
		else {
			Toast.makeText(activity, "评论失败  ", Toast.LENGTH_LONG).show();
		}
	}
}
