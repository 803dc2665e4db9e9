/*
 * Toggles the clicked view's background between checkedIcon and uncheckedIcon by identity, and
 * sets originType to "1" when checked or "0" when unchecked.
 */
package com.raldalin.xcaimi.weibo.ui;

import android.view.View;

class TransferWeiboToggleClickListener implements View.OnClickListener {

	final TransferWeiboActivity activity;

	TransferWeiboToggleClickListener(TransferWeiboActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {

		if (v.getBackground() == activity.checkedIcon) {
				v.setBackgroundDrawable(activity.uncheckedIcon);
			activity.originType = "0";
		} else {
				v.setBackgroundDrawable(activity.checkedIcon);
			activity.originType = "1";
		}
	}

}
