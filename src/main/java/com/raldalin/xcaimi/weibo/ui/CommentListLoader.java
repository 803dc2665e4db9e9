/*
 * Runs after the comment request finishes and merges its reply into the activity's list. The raw
 * comments go to weiboItems, and the converted rows go to the adapter. Page 1 replaces what was
 * shown, while later pages append and scroll to the first new row.
 */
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
		if(activity.commentTask!=null)
		{
			JsonResponse jr = (JsonResponse)(activity.commentTask).getResult();
			if(jr!=null){
				ArrayList al = activity.getListFromResponse(jr);
				if(al==null)
					return;
				
				ArrayList items = WeiboActivity.toCommentListItems(al);
				if(items==null)
					return;
					
				if(activity.weiboItems == null)
					activity.weiboItems = new ArrayList<>();
				
				int position = 0;
				if(activity.pageNo==1){
					activity.weiboItems.clear();
					activity.adapter.clear();
				}
				else{
					// From page 2 on, the old count is the index of the first appended row. For
					// example, with 20 items held the view jumps to row 20.
					position = activity.weiboItems.size();
				}								
				activity.footerReset = jr.hasMore();		
				activity.weiboItems.addAll(al);
							
				activity.adapter.appendData(items, jr.hasMore());
				activity.adapter.notifyDataSetChanged();
				activity.listView.setSelection(position);
				
				// hasMore decides whether the footer stays for loading more or is hidden.
				if(activity.footerReset)
					activity.listView.resetFooter();
				else
					activity.listView.hideFooter();
			}
		}		
	}

}
