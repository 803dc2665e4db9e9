package com.raldalin.xcaimi.weibo.ui;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;

import com.raldalin.xcaimi.util.StringUtil;

class TransferWeiboTextWatcher implements TextWatcher {

	final TransferWeiboActivity activity;

	TransferWeiboTextWatcher(TransferWeiboActivity activity) {
		this.activity = activity;
	}

	@Override
	public void afterTextChanged(Editable s) {

	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		String text = activity.editText.getText().toString();
		// each link counts as six characters
		String s1 = text.trim().replaceAll("http://[^ ]+", "123456");
		int textLen = s1.length();
		// Over 140, trailing characters of the raw text are dropped until it fits, not the ones
		// typed, and the cursor is capped at 140. setText calls this watcher again.
		if (textLen > 140) {
			int selectionEnd = activity.editText.getSelectionEnd();
			activity.editText.setText(StringUtil.cutToWeiboLength(text, 140));
			activity.editText.setFocusable(true);
			activity.editText.setSelection(selectionEnd < 140 ? selectionEnd
					: 140);
			return;
		}
		int countLeft = 140 - textLen;
		activity.countText.setText(countLeft + "");
		// The counter turns red once countLeft reaches 0, at exactly 140 counted characters.
		if (Integer.parseInt(activity.countText.getText().toString()) <= 0) {
			activity.countText.setTextColor(Color.RED);
		} else {
			activity.countText.setTextColor(Color.BLACK);
		}
	}

}
