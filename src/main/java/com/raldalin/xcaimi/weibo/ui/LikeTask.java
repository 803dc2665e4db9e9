/*
 * Runs after the like request and applies its reply. Code 0 raises the weibo's agree count by one,
 * marks it agreed, updates the count text and greys out the icon. Any other code shows the server
 * message in an error dialog. Progress is dismissed in every case.
 */
package com.raldalin.xcaimi.weibo.ui;

import android.widget.Toast;

import com.raldalin.xcaimi.R;
import com.raldalin.xcaimi.data.JsonResponse;

class LikeTask implements Runnable {

	final WeiboActivity activity;
	
	LikeTask(WeiboActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void run() {
		if(activity.jsonTask.getResponse()!=null){
			JsonResponse jr = activity.jsonTask.getResponse();
			if(jr.getCode()==0){
				Toast.makeText(activity, "赞同已经生效", Toast.LENGTH_LONG).show();
				int likes = activity.weibo.getAgreeCount();
				activity.weibo.setAgreeCount(likes+1);
				activity.weibo.setIsAgree(true);
				activity.agreed = true;
				activity.agreeCountText.setText(String.valueOf(activity.weibo.getAgreeCount()));
				activity.likeIcon.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.like_unable));
				// Removing the listener means further taps on the like area do nothing.
				activity.likeLayout.setOnClickListener(null);
			}else{
				String message = jr.getMessage();
				activity.showMessageDialog(message, "确定", new LikeErrorDialogListener(this));
			}
		}
		activity.dismissProgress();
	}

}
