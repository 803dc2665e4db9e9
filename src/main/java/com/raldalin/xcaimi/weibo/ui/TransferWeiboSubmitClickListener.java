/*
 * Validates the repost text and submits it with the activity's weiboId.
 */
package com.raldalin.xcaimi.weibo.ui;

import android.view.View;
import android.widget.Toast;

class TransferWeiboSubmitClickListener implements View.OnClickListener {
	final TransferWeiboActivity activity;

	TransferWeiboSubmitClickListener(TransferWeiboActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		int textLen = activity.editText.getText().toString().replaceAll("http://[^ ]+", "123456")
				.replaceAll(" ", "").length();
		if (textLen > 140) {
			Toast.makeText(activity, "输入达到上限", Toast.LENGTH_SHORT).show();
		} else {
			String text = "";
			// An empty count, such as all spaces, sends a fixed default text instead of rejecting
			// the input.
			if (textLen == 0) {
				text = "转发微博";
			} else {
				text = activity.editText.getText().toString();
			}

			activity.submit(text, activity.weiboId);
		}
	}

}
