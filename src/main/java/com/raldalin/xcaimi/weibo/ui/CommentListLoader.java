package com.raldalin.xcaimi.weibo.ui;

import java.util.ArrayList;

import com.raldalin.xcaimi.data.JsonResponse;

class CommentListLoader implements Runnable {

	final WeiboActivity activity;
	
	CommentListLoader(WeiboActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void run() {
		// A null parse result or null list items ends the run without touching comments or the
		// adapter.
		if(activity.commentRequest!=null)
		{
			JsonResponse jr = (JsonResponse)(activity.commentRequest).getResult();
			if(jr!=null){
				ArrayList al = activity.parseList(jr);
				if(al==null)
					return;
				
				ArrayList items = WeiboActivity.toListItems(al);
				if(items==null)
					return;
					
				if(activity.comments == null)
					activity.comments = new ArrayList<>();
				
				int position = 0;
				// Page 1 replaces the list. Later pages append and scroll to the first new row;
				// for example, 20 existing items put it at 20.
				if(activity.currentPage==1){
					activity.comments.clear();
					activity.commentAdapter.clearItems();
				}
				else{
					position = activity.comments.size();
				}								
				activity.hasMore = jr.hasMore();		
				activity.comments.addAll(al);
							
				activity.commentAdapter.appendItems(items, jr.hasMore());
				activity.commentAdapter.notifyDataSetChanged();
				activity.commentListView.setSelection(position);
				
				if(activity.hasMore)
					activity.commentListView.showLoadMore();
				else
					activity.commentListView.hideLoadMore();
			}
		}		
	}

}
