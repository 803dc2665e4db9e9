/*
 * Runnable that merges a finished load response into MyFavoriteActivity. The raw favorites and
 * their converted weibo items are appended to the activity's lists. The list adapter is created on
 * the first load and refreshed with the whole list afterwards.
 */
package com.raldalin.xcaimi.weibo.ui;

import com.raldalin.xcaimi.R;
import com.raldalin.xcaimi.adapter2.WeiboListAdapter;

import java.util.ArrayList;

class MyFavoriteLoadTask implements Runnable {
	final MyFavoriteActivity activity;

	MyFavoriteLoadTask(MyFavoriteActivity activity) {
		this.activity = activity;
	}
	@Override
	public void run() {
		if (activity.loadTask != null) {
			ArrayList favoritesArray = activity.getListFromResponse(activity.loadTask
					.getResponse());
			if (favoritesArray != null) {
				// Raw favorites are kept even when the conversion yields no items, so favorites
				// and items can differ in length.
				activity.favorites.addAll(favoritesArray);
				ArrayList itemArray = activity.toWeiboItems(favoritesArray);
				if (itemArray != null && itemArray.size() > 0) {
					activity.items.addAll(itemArray);
				}

				// The response's hasMore flag is handed to the adapter each time.
				boolean hasMore = activity.loadTask.getResponse().hasMore();
				if (activity.listAdapter == null) {
					activity.listAdapter = new WeiboListAdapter(activity,
							activity.listView, activity.items,
							R.layout.t_weibo_list_item, hasMore);
					activity.listView.setAdapter(activity.listAdapter);
				} else {
					activity.listAdapter.setData(activity.items, hasMore);
					activity.listAdapter.notifyDataSetChanged();
				}

			}

		}
		// Progress is hidden on every run, even when loadTask or the parsed list is null.
		activity.hideProgress();
	}
}
