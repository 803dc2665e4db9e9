/*
 * Applies the result of an unfollow request to TaSpaceActivity: on success it shows a toast and
 * lowers the shown fan count, otherwise it shows a message dialog. Whenever a response exists the
 * button returns to the follow state; progress is hidden last.
 */
package com.raldalin.xcaimi.weibo.ui.home;

import android.widget.Toast;

import com.raldalin.xcaimi.R;

// 关注结果 退关注
class UnfollowResultRunnable implements Runnable {
	UnfollowResultRunnable(TaSpaceActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		if (activity.unfollowRequest.getResponse() != null) {
			if (activity.unfollowRequest.getResponse().getErrorNo() == 0) {
				Toast.makeText(activity, "取消关注成功", Toast.LENGTH_LONG).show();
				try {
					// Text "5" becomes "4"; "0" is left alone rather than dropping to -1, and
					// non-numeric text throws, is caught and stays as it was.
					int fansCount = Integer.valueOf(activity.fansCountView
							.getText().toString());
					if (fansCount > 0) {
						fansCount--;
						activity.fansCountView.setText("" + fansCount);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				UnfollowDialogListener dialogListener = new UnfollowDialogListener(
						this);
				activity.showMessageDialog("您还没关注过此用户", "确  定", dialogListener);
			}
			activity.attentionButton
					.setText(R.string.weibo_add_attention_btn_str);
			activity.attentionButton.setBackgroundResource(R.drawable.button_blue);
			activity.isFollowing = false;
		}
		activity.hideProgress();
	}

	final TaSpaceActivity activity;
}
