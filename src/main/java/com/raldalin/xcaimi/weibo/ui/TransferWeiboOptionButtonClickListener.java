package com.raldalin.xcaimi.weibo.ui;

import android.view.View;

class TransferWeiboOptionButtonClickListener implements View.OnClickListener {

	final TransferWeiboActivity activity;

	TransferWeiboOptionButtonClickListener(TransferWeiboActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Always flips quoteFlagButton and quoteFlag, whatever view was clicked, using the same
		// identity test as the option listener.
		if (activity.quoteFlagButton.getBackground() == activity.checkedIcon) {
			activity.quoteFlagButton
					.setBackgroundDrawable(activity.uncheckedIcon);
			activity.quoteFlag = "0";
		} else {
			activity.quoteFlagButton
					.setBackgroundDrawable(activity.checkedIcon);
			activity.quoteFlag = "1";
		}

	}

}
