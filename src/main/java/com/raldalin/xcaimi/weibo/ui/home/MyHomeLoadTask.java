/*
 * Applies the result of homeRequest to MyHomeActivity's list after a refresh or a load-more, then
 * settles the header and footer, hides progress and sends code 303 for unread counts. New items go
 * into weiboItems as model objects and into the adapter as items built by toWeiboItems, keeping
 * both lists in the same order. setMode picks the branch; with no mode set, run takes the
 * load-more path.
 */
package com.raldalin.xcaimi.weibo.ui.home;

import java.util.ArrayList;

import com.raldalin.xcaimi.data.JsonResponse;
import com.raldalin.xcaimi.weibo.model.Weibo;

class MyHomeLoadTask implements Runnable {

	/**
	 * "0":刷新微薄，其他:加载更多微薄
	 */
	public void setMode(String mode) {
		this.mode = mode;
	}

	@Override
	public void run() {
		if (activity.homeRequest != null) {
			JsonResponse response = (JsonResponse) activity.homeRequest.getResult();
			if (response != null) {
				ArrayList<Weibo> weibos = activity.getListFromResponse(response);
				if (weibos != null) {
					ArrayList wbList = activity.toWeiboItems(weibos);
					if (wbList != null) {
						if (activity.weiboItems == null) {
							activity.weiboItems = new ArrayList<Weibo>();
						}
						if ("0".equals(mode)) { // 刷新
							// A refresh returning more than 20 items replaces the list instead of
							// stacking on top of older items.
							if (wbList.size() > 20) {
								activity.weiboItems.clear();
								activity.adapter.clear();
							}
							activity.weiboItems.addAll(0, weibos); // 向列表的顶部添加新刷新的数据
							activity.adapter.prependData(wbList, activity.skipAutoRefresh);
							activity.adapter.notifyDataSetChanged();
						} else { // 加载
							// homeMode 1, set by the refresh button, makes this path replace the
							// list rather than append.
							if (activity.homeMode == 1) {
								activity.weiboItems.clear();
								activity.adapter.clear();
							}
							// hasMore decides whether the footer is reset for further loading or
							// hidden.
							activity.skipAutoRefresh = response.hasMore();
							activity.adapter.appendData(wbList, activity.skipAutoRefresh);
							activity.weiboItems.addAll(weibos);
							activity.adapter.notifyDataSetChanged();
						}
					}
				}
			}
		}
		if ("0".equals(mode) || activity.homeMode == 1) {
			activity.listView.finishRefresh();
		}
		activity.forceUnread = true;
		activity.hideProgress();
		if (activity.skipAutoRefresh) {
			activity.listView.resetFooter();
		} else {
			activity.listView.hideFooter();
		}
		activity.sendMessage(303);
		// homeMode goes back to 0 so the next load appends again.
		activity.homeMode = 0;
	}

	private String mode;

	MyHomeLoadTask(MyHomeActivity activity) {
		this.activity = activity;
	}

	final MyHomeActivity activity;
}
