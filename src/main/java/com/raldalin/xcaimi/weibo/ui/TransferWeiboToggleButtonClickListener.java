package com.raldalin.xcaimi.weibo.ui;

import android.view.View;

class TransferWeiboToggleButtonClickListener implements View.OnClickListener {

	final TransferWeiboActivity activity;

	TransferWeiboToggleButtonClickListener(TransferWeiboActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Always flips quoteButton and originType, whatever view was clicked, using the same
		// identity test.
		if (activity.quoteButton.getBackground() == activity.checkedIcon) {
			activity.quoteButton.setBackgroundDrawable(activity.uncheckedIcon);
			activity.originType = "0";
		} else {
			activity.quoteButton.setBackgroundDrawable(activity.checkedIcon);
			activity.originType = "1";
		}

	}
}
