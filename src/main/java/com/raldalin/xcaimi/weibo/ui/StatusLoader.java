/*
 * Runs after the weibo detail request and binds its result. With code 0 and a non-empty list, the
 * first entry becomes the activity's weibo, its favorite and agree flags are copied, and bindWeibo
 * fills the view. Otherwise an error dialog shows the server message or a default text. Progress
 * is dismissed whether or not a reply came.
 */
package com.raldalin.xcaimi.weibo.ui;

import com.raldalin.xcaimi.data.JsonResponse;
import com.raldalin.xcaimi.weibo.model.Weibo;

class StatusLoader implements Runnable {
	
	final WeiboActivity activity;
	
	StatusLoader(WeiboActivity activity){
		this.activity = activity;
	}

	@Override
	public void run() {
		JsonResponse jr = activity.jsonTask.getResponse();
		if(jr!=null){
			if(jr.getCode()==0 &&
					jr.getList()!=null &&
					jr.getList().size()>0)
			{
				// Only the first list entry is used, and any further entries are ignored.
				activity.weibo = (Weibo)(jr.getList().get(0));
				
				if(activity.weibo.isFavorite())
					activity.favorited = true;
				else
					activity.favorited = false;
				
				if(activity.weibo.getIsAgree())
					activity.agreed = true;
				else
					activity.agreed = false;
				
				activity.bindWeibo();
			}else{
				String message = jr.getMessage();
				if(message==null||message.equals(""))
					message = "获取微博信息失败！";
				
				activity.showMessageDialog(message, "确定", new StatusLoadErrorListener(this));
			}
		}
			
		activity.dismissProgress();
	}
	
}
