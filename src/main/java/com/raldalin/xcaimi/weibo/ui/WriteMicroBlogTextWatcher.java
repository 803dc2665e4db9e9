package com.raldalin.xcaimi.weibo.ui;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Toast;

import com.raldalin.xcaimi.util.StringUtil;

class WriteMicroBlogTextWatcher implements TextWatcher {
	
	final WriteMicroBlogActivity activity;
	
	WriteMicroBlogTextWatcher(WriteMicroBlogActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void afterTextChanged(Editable editable) {

	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		String temp = activity.editText.getText().toString();
		String temp1 = temp.trim().replaceAll("http://[^ ]+", "123456");
		int length = temp1.length();
		if (length == 0) {
			// 不让输入为空
			Toast.makeText(activity, "请输入要发布的内容", Toast.LENGTH_SHORT).show();
		} 
		else if (length > 140) {
			// 将超过140的字去掉
			int index = activity.editText.getSelectionEnd();
			// Trailing characters are removed until the text fits. setText fires this watcher
			// again with the shorter text, and that call sets the counter.
			activity.editText.setText(StringUtil.cutToWeiboLength(temp, 140));
			activity.editText.setFocusable(true);
			index = index < 140 ? index : 140;
			activity.editText.setSelection(index);
			return;
		}

		// With 140 counted, the counter shows 0 in red. With 135 counted it shows 5 in black.
		activity.countText.setText(140 - length + "");
		if (Integer.parseInt(activity.countText.getText().toString()) <= 0) {
			activity.countText.setTextColor(Color.RED);
		} 
		else {
			activity.countText.setTextColor(Color.BLACK);
		}
	}
}
