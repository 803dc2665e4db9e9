package com.raldalin.xcaimi.weibo.ui;

import android.view.View;

class TransferWeiboOptionButtonClickListener implements View.OnClickListener {

	final TransferWeiboActivity activity;

	TransferWeiboOptionButtonClickListener(TransferWeiboActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Always flips quoteToggleButton and quoteFlag, whatever view was clicked, using the same
		// identity test as the option listener.
		if (activity.quoteToggleButton.getBackground() == activity.checkedIcon) {
			activity.quoteToggleButton
					.setBackgroundDrawable(activity.uncheckedIcon);
			activity.quoteFlag = "0";
		} else {
			activity.quoteToggleButton
					.setBackgroundDrawable(activity.checkedIcon);
			activity.quoteFlag = "1";
		}

	}

}
