/*
 * Applies the result of a follow request to TaSpaceActivity: on success it shows a toast and
 * raises the shown fan count, otherwise it shows a message dialog. Either way, once a response
 * exists, the button switches to the unfollow state, and progress is hidden last.
 */
package com.raldalin.xcaimi.weibo.ui.home;

import android.widget.Toast;

import com.raldalin.xcaimi.R;

// 关注加关注
class FollowResultRunnable implements Runnable {
	FollowResultRunnable(TaSpaceActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		if (activity.followRequest.getResponse() != null) {
			if (activity.followRequest.getResponse().getErrorNo() == 0) {
				Toast.makeText(activity, "加关注成功", Toast.LENGTH_LONG).show();
				try {
					// The count is parsed from the view text, so "12" becomes "13"; text that is
					// not a number throws, is caught, and leaves the view as it was.
					int fansCount = Integer.valueOf(activity.fansCountView
							.getText().toString());
					if (fansCount >= 0) {
						fansCount++;
						activity.fansCountView.setText("" + fansCount);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				FollowResultDialogListener dialogListener = new FollowResultDialogListener(
						this);
				activity.showMessageDialog("您已关注过此用户", "确  定", dialogListener);
			}
			activity.attentionButton
					.setText(R.string.weibo_cancel_attention_btn_str);
			activity.attentionButton
					.setBackgroundResource(R.drawable.button_light);
			activity.isFollowing = true;
		}
		activity.hideProgress();
	}

	final TaSpaceActivity activity;
}
