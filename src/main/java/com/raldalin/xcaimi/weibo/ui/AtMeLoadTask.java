/*
 * Appends one loaded page of mentions to AtMeActivity. The parsed weibos and their display rows
 * are added to its two lists, then the list adapter is created on the first page or refreshed on
 * later ones. The progress indicator is hidden on every path, even when there is no loader or no
 * list.
 */
package com.raldalin.xcaimi.weibo.ui;

import com.raldalin.xcaimi.R;
import com.raldalin.xcaimi.adapter2.WeiboListAdapter;

import java.util.ArrayList;

class AtMeLoadTask implements Runnable {
	final AtMeActivity activity;

	AtMeLoadTask(AtMeActivity atmeactivity) {
		super();
		activity = atmeactivity;
	}

	@Override
	public void run() {
		if (activity.loadTask != null) {
			ArrayList newWeibos = activity.getListFromResponse(activity.loadTask.getModel());
			if (newWeibos != null) {
				// The field weibos holds the models and weiboItems the display rows. Click
				// handlers index weibos by row position, so both grow together.
				activity.weibos.addAll(newWeibos);
				ArrayList newItems = activity.toWeiboItems(newWeibos);
				if (newItems != null && newItems.size() > 0) {
					activity.weiboItems.addAll(newItems);
				}
				boolean hasMore = (activity.loadTask.getModel().hasMore());
				// The adapter is built only once; later pages reuse it and pass it the whole grown
				// row list.
				if (activity.adapter == null) {

					activity.adapter = new WeiboListAdapter(activity, activity.listView, activity.weiboItems, R.layout.t_weibo_list_item, hasMore);
					activity.listView.setAdapter(activity.adapter);
				} else {
					activity.adapter.setData(activity.weiboItems, hasMore);
					activity.adapter.notifyDataSetChanged();
				}
			}
		}
		activity.hideProgress();
	}
}
