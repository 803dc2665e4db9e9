/*
 * Runs when an add-favorite or remove-favorite request ends. It reads the task result stored on
 * the owning activity and either broadcasts the new favorite state or shows an error toast, then
 * hides the progress indicator in every case.
 */
package com.raldalin.xcaimi.weibo.ui.base;

import android.widget.Toast;

import com.raldalin.xcaimi.data.JsonResponse;

/** 收藏 */
class FavoriteCallback implements Runnable {
	final WeiboSuperActivity activity;

	FavoriteCallback(WeiboSuperActivity activity) {
		this.activity = activity;
	}

	public void run() {
		// A null result shows no message, but progress is still hidden below.
		if (activity.favoriteTask.getResult() != null) {
			JsonResponse response = (JsonResponse) activity.favoriteTask.getResult();
			if (response.getErrorNo() == 0) {
				// isFavorite still holds the state from before the request, so false means an add
				// just succeeded.
				if (!activity.isFavorite) {
					activity.broadcastFavoriteChanged(activity.currentWeibo.getWbid(), true);
					Toast.makeText(activity, "收藏成功！", Toast.LENGTH_LONG).show();
				} else {
					activity.broadcastFavoriteChanged(activity.currentWeibo.getWbid(), false);
					Toast.makeText(activity, "取消成功！", Toast.LENGTH_LONG).show();
				}
			} else {
				String msg = response.getErrorInfo();
				if (msg == null || msg.equals("")) {
					msg = activity.isFavorite ? "取消失败！" : "收藏失败！";
				}
				activity.showLongToast(msg);
			}
		}
		activity.hideProgress();
	}
}
