package com.raldalin.xcaimi.weibo.ui;

import android.view.View;

class TransferWeiboToggleButtonClickListener implements View.OnClickListener {

	final TransferWeiboActivity activity;

	TransferWeiboToggleButtonClickListener(TransferWeiboActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Always flips originTypeButton and originType, whatever view was clicked, using the same
		// identity test.
		if (activity.originTypeButton.getBackground() == activity.checkedIcon) {
			activity.originTypeButton.setBackgroundDrawable(activity.uncheckedIcon);
			activity.originType = "0";
		} else {
			activity.originTypeButton.setBackgroundDrawable(activity.checkedIcon);
			activity.originType = "1";
		}

	}
}
