/*
 * Checks the reply length, then submits the unmodified text with the activity's weiboId and
 * commentId.
 */
package com.raldalin.xcaimi.weibo.ui;

import android.view.View;
import android.widget.Toast;

class RestoreCommentSubmitClickListener implements View.OnClickListener {
	final RestoreCommentActivity activity;

	RestoreCommentSubmitClickListener(RestoreCommentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// 文本长度大于140，或为空时，提示用户检查输入文本
		int textLen = activity.contentEditText.getText().toString().replaceAll("http://[^ ]+",
				"123456").replaceAll(" ", "").length();
		if (textLen == 0 || textLen > 140) {
			Toast.makeText(activity, "请检查输入内容", Toast.LENGTH_SHORT).show();
		} else {
			String text = activity.contentEditText.getText().toString();
			activity.submitReply(text, activity.weiboId, activity.commentId);
		}
	}

}
