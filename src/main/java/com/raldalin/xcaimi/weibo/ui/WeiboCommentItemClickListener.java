/*
 * Relays item clicks from a comment list to WeiboCommentActivity.showCommentMenu on the activity
 * it was built with; the view and row id are ignored.
 */
package com.raldalin.xcaimi.weibo.ui;

import android.view.View;
import android.widget.AdapterView;

class WeiboCommentItemClickListener implements AdapterView.OnItemClickListener {

	final WeiboCommentActivity activity;
	
	WeiboCommentItemClickListener(WeiboCommentActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Passes the raw list position unchanged to the activity.
		activity.showCommentMenu(position);
	}

}
