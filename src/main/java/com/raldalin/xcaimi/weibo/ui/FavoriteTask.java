/*
 * Runs after the collect or un-collect request and applies its reply to the activity. On code 0 it
 * flips the favorited flag, the weibo's favorite mark and its collection count, then updates the
 * label and count text. Any other code shows an error dialog. The progress indicator is dismissed
 * in every case, even with no reply.
 */
package com.raldalin.xcaimi.weibo.ui;

import android.widget.Toast;

import com.raldalin.xcaimi.data.JsonResponse;

class FavoriteTask implements Runnable {

	final WeiboActivity owner;
	
	FavoriteTask(WeiboActivity owner){
		this.owner = owner;
	}
	
	@Override
	public void run() {
		if(owner.jsonTask.getResponse()!=null){
			JsonResponse jr = owner.jsonTask.getResponse();
			if(jr.getCode()==0){
				// favorited still holds the state from before the request, so true means this was
				// an un-collect, and the count drops, e.g. from 5 to 4.
				if(owner.favorited){
					owner.setFavoriteState(owner.collectLabel, false);
					Toast.makeText(owner, "取消成功！", Toast.LENGTH_LONG).show();
					
					owner.favorited = false;
					owner.weibo.setFavorite(false);
					int fc = owner.weibo.getCollectionCount();
					owner.weibo.setCollectionCount(fc-1);
				}
				else{
					owner.setFavoriteState(owner.collectLabel, true);
					Toast.makeText(owner, "收藏成功！", Toast.LENGTH_LONG).show();
					
					owner.favorited = true;
					owner.weibo.setFavorite(true);
					int fc = owner.weibo.getCollectionCount();
					owner.weibo.setCollectionCount(fc+1);
				}
				
				owner.collectCountText.setText(String.valueOf(owner.weibo.getCollectionCount()));
			}else{
				String message = jr.getMessage();
				if(message==null||message.equals("")){
					if(owner.favorited)
						message = "取消失败！";
					else
						message = "收藏失败！";
				}
				
				owner.showMessageDialog(message, "确定", new FavoriteErrorDialogListener(this));
			}
		}
		owner.dismissProgress();
	}

}
