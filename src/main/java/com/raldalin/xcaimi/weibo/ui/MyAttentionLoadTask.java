/*
 * Turns the loader's response into rows for MyAttentionActivity's user list. The row list is
 * reset, then each user becomes a map keyed by view id: portrait, shortened nickname, VIP flag, a
 * button label and the last post text. The adapter is created once and reused afterwards. An empty
 * result with error number 0 clears the adapter and shows a not-found toast, and a missing model
 * shows the same toast.
 */
package com.raldalin.xcaimi.weibo.ui;

import com.raldalin.xcaimi.R;
import com.raldalin.xcaimi.adapter2.WeiboListAdapter;
import com.raldalin.xcaimi.util.StringUtil;
import com.raldalin.xcaimi.weibo.model.UserInfo;

import java.util.ArrayList;
import java.util.HashMap;

class MyAttentionLoadTask implements Runnable {
	final MyAttentionActivity activity;

	MyAttentionLoadTask(MyAttentionActivity myattentionactivity) {
		super();
		activity = myattentionactivity;
	}

	@Override
	public void run() {
		if (activity.followingLoader.getModel() != null){
			// The list is cleared rather than appended to, so each response replaces all rows.
			if(activity.followingList == null){
				activity.followingList = new ArrayList();
			}else{
				activity.followingList.clear();
			}
			activity.followingResponse = activity.followingLoader.getModel();
			ArrayList newFollow = activity.getListFromResponse(activity.followingResponse);
			if(newFollow != null && newFollow.size() > 0){
				int num = activity.followingResponse.getList().size();
				for(int i = 0;i<num;i++){
					UserInfo user = (UserInfo) newFollow.get(i);
					HashMap item = new HashMap();
					// A null user still adds an empty map as its row.
					if (user != null) {
						item.put("userId", user.getUserId());
						item.put(R.id.iv_portrait, user.getPortraitUrl());
						item.put(R.id.tv_nickname, StringUtil.ellipsize(user.getNickname(), 10));
						item.put(R.id.iv_vip, user.isVip());
						// The button label is a fixed "self" text for the current user. For anyone
						// else it is the cancel or the add label from resources, chosen by
						// isAttention.
						if(activity.currentUserId.equals(user.getUserId())){
							item.put(R.id.btn_attention, "自己");
						}else if(user.isAttention()){
							item.put(R.id.btn_attention, activity.getResources().getString(R.string.weibo_cancel_attention_btn_str));
						}else{
							item.put(R.id.btn_attention, activity.getResources().getString(R.string.weibo_add_attention_btn_str));
						}
						// Null or empty last content falls back to a fixed placeholder text.
						if(!"".equals(user.getLastWbContent()) && user.getLastWbContent() != null){
							item.put(R.id.tv_weibo_content, user.getLastWbContent());
						}else{
							item.put(R.id.tv_weibo_content, "此用户暂未发布任何微博");
						}
					}
					activity.followingList.add(item);
				}
				boolean hasMore = activity.followingResponse.hasMore();
				if (activity.userAdapter == null) {
					activity.userAdapter = new WeiboListAdapter(activity, activity.listView, activity.followingList, R.layout.t_fans_list_item, hasMore);
					
					activity.listView.setAdapter(activity.userAdapter);
				} else {
					activity.userAdapter.setData(activity.followingList, hasMore);
					activity.userAdapter.notifyDataSetChanged();
				}
			} else if (activity.followingResponse.getErrorNo() == 0) {
				if (activity.userAdapter != null) {
					// The existing adapter is cleared so no old rows remain on screen.
					activity.userAdapter.clear();
					activity.userAdapter.appendData(null, false);
					activity.userAdapter.notifyDataSetChanged();
				}
				activity.showLongToast("很抱歉，没有找到相关的信息");
			}
		}else{
			activity.showLongToast("很抱歉，没有找到相关的信息");
		}
		activity.hideProgress();
	}
}
