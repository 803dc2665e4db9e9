/*
 * Validates the post text before WriteMicroBlogActivity.submit sends it, trimmed, with the
 * activity's originType.
 */
package com.raldalin.xcaimi.weibo.ui;

import android.view.View;
import android.widget.Toast;

class WriteMicroBlogSendClickListener implements View.OnClickListener {
	final WriteMicroBlogActivity activity;
	
	WriteMicroBlogSendClickListener(WriteMicroBlogActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		// Only the ends are trimmed, so inner spaces count: "a b" is 3, and each link counts as 6.
		int length = activity.editText.getText().toString().trim()
				.replaceAll("http://[^ ]+", "123456").length();

		if (length == 0) {
			Toast.makeText(activity, "请输入要发布的内容", Toast.LENGTH_SHORT).show();
		} else if (length > 140) {
			Toast.makeText(activity, "输入达到上限", Toast.LENGTH_SHORT).show();
		} else {
			activity.submit(activity.editText.getText().toString().trim(), activity.originType);
		}
	}
}
