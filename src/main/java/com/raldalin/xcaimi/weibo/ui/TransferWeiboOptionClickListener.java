/*
 * Toggles the clicked view between checkedIcon and uncheckedIcon by identity test, and sets
 * quoteFlag to "1" when checked or "0" when unchecked.
 */
package com.raldalin.xcaimi.weibo.ui;

import android.view.View;

class TransferWeiboOptionClickListener implements View.OnClickListener {

	final TransferWeiboActivity activity;

	TransferWeiboOptionClickListener(TransferWeiboActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (v.getBackground() == activity.checkedIcon) {
				v.setBackgroundDrawable(activity.uncheckedIcon);
			activity.quoteFlag = "0";
		} else {
				v.setBackgroundDrawable(activity.checkedIcon);
			activity.quoteFlag = "1";
		}
	}

}
