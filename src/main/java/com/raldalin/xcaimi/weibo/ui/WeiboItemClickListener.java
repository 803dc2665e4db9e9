/*
 * Item click handler for the comment list that replies to the tapped comment.
 */
package com.raldalin.xcaimi.weibo.ui;

import android.view.View;
import android.widget.AdapterView;

import com.raldalin.xcaimi.weibo.model.Comment;

class WeiboItemClickListener implements AdapterView.OnItemClickListener {

	final WeiboActivity activity;
	
	WeiboItemClickListener(WeiboActivity activity){
		this.activity = activity;
	}
	
	/**
	 * Row positions count the header, so tapping row 3 replies to weiboItems index 2.
	 */
	@Override
	public void onItemClick(AdapterView parent, View view, int position,
			long id) {
		// the first row of the list is a header
		Comment comment = (Comment)activity.weiboItems.get(position-1);
		activity.replyToComment(comment);
	}

}
