/*
 * Appends a page of results from WeiboCommentActivity's requestTask to the activity's weiboList
 * and items. It then creates the list adapter on first use or refreshes it. Progress is hidden in
 * every case, including a missing task or null list.
 */
package com.raldalin.xcaimi.weibo.ui;

import com.raldalin.xcaimi.R;
import com.raldalin.xcaimi.adapter2.WeiboListAdapter;

import java.util.ArrayList;

class CommentListRefresher implements Runnable {

	final WeiboCommentActivity activity;
	
	CommentListRefresher(WeiboCommentActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() {
		if (activity.requestTask != null) {
			ArrayList blogs = activity.getListFromResponse(activity.requestTask.getResponse());
			if (blogs != null) {
				activity.weiboList.addAll(blogs);
				// Items are built from this page only and appended, so earlier pages stay in the
				// list.
				ArrayList items = activity.buildItems(blogs); 
				if (items != null && items.size() > 0) {
					activity.items.addAll(items);
				}
			
				// hasMore is read from the same response; the adapter is built only while null,
				// later pages reuse it.
				boolean hasMore = activity.requestTask.getResponse().hasMore();	
				if (activity.adapter == null) {
					activity.adapter = new WeiboListAdapter(activity, 
							activity.listView, activity.items, R.layout.t_weibo_list_item, hasMore);
					activity.listView.setAdapter(activity.adapter);
				} 
				else {
					activity.adapter.setData(activity.items, hasMore);
					activity.adapter.notifyDataSetChanged();
				}
			}
		}
		activity.hideProgress();
	}
}
