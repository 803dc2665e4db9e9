/*
 * Opens the weibo editor for the viewed user, passing under the "weibo" extra a minimal Weibo
 * whose user carries only the id and nickname. It differs from
 * TaSpaceWritePersonalInfoClickListener only in the target screen and in building the Intent
 * through its constructor.
 */
package com.raldalin.xcaimi.weibo.ui.home;

import android.content.Intent;
import android.view.View;

import com.raldalin.xcaimi.weibo.model.UserInfo;
import com.raldalin.xcaimi.weibo.model.Weibo;
import com.raldalin.xcaimi.weibo.ui.WriteMicroBlogActivity;

/**
 * 写微博
 */
class TaSpaceWriteWeiboClickListener implements View.OnClickListener {
	TaSpaceWriteWeiboClickListener(TaSpaceActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		UserInfo userInfo = new UserInfo();
		userInfo.setUserId(activity.userId);
		userInfo.setNickname(activity.nickname);
		Weibo weibo = new Weibo();
		weibo.setUser(userInfo);
		Intent intent = new Intent(activity, WriteMicroBlogActivity.class);
		intent.putExtra("weibo", weibo);
		activity.startActivityFlagged(intent);
	}

	final TaSpaceActivity activity;
}
