/*
 * Turns a tap on the weibo function dialog into an action on the owning activity. It uses the
 * weibo, the current user id and the weibo id that were captured when showWeiboMenu built the
 * dialog.
 */
package com.raldalin.xcaimi.weibo.ui.base;

import android.content.DialogInterface;

import com.raldalin.xcaimi.weibo.model.Weibo;

/** 微博功能对话框选项点击监听器 */
class WeiboMenuListener implements DialogInterface.OnClickListener {
	final WeiboSuperActivity activity;

	private final Weibo weibo;
	private final String userId;
	private final long weiboId;

	WeiboMenuListener(WeiboSuperActivity activity, Weibo weibo, String userId, long weiboId) {
		this.activity = activity;

		this.weibo = weibo;
		this.userId = userId;
		this.weiboId = weiboId;
	}

	public void onClick(DialogInterface dialog, int which) {
		// which is the tapped position in the menu array. Position 2 is relabelled in
		// showWeiboMenu when the weibo is already a favorite, and the same isFavorite check here
		// picks remove or add.
		switch (which) {
		case 0: // 转发
			activity.transferWeibo(weibo);
			break;
		case 1: // 评论
			activity.commentWeibo(weibo);
			break;
		case 2: // 添加收藏 / 取消收藏
			if (activity.isFavorite) {
				activity.removeFavorite(userId, weiboId);
			} else {
				activity.addFavorite(userId, weiboId);
			}
			break;
		case 3: // 查看用户空间
			activity.openUserSpace(weibo.getUser(), userId);
			break;
		}
	}
}
