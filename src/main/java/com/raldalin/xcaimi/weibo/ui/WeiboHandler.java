/*
 * Routes messages posted to the weibo screen's handler into WeiboActivity calls. 301 loads more
 * comments, 302 opens the space of a comment's user, and 16777215 shows the confirm dialog.
 */
package com.raldalin.xcaimi.weibo.ui;

import android.os.Handler;
import android.os.Message;

import com.raldalin.xcaimi.weibo.model.Comment;

class WeiboHandler extends Handler {

	final WeiboActivity activity;
	
	WeiboHandler(WeiboActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg){
		switch(msg.what){
			case 301:{
				activity.onLoadMore();
				break;
			}
			case 302:{
				// The row index comes from the message bundle and indexes weiboItems directly,
				// with no header offset.
				int position = msg.getData().getInt("position");
				Comment comment = (Comment)activity.weiboItems.get(position);
				if(comment!=null){
					activity.openUserSpace(comment.getUser(), activity.userId);
				}
				break;
			}
			case 16777215: {
				activity.createConfirmDialog();
				break;
			}
			default:
				break;
		}
		super.handleMessage(msg);
	}
	
}
