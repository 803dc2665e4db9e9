/*
 * Runs after the message list request finishes and merges the returned page into the personal
 * message activity's state. It reads the model from loadTask and stops with a toast on a nonzero
 * error code. Otherwise it resets or extends displayItems and messages and turns each
 * DirectMessage into a row map. It then creates or refreshes the list adapter and its footer. The
 * activity's pageNo decides whether earlier rows are dropped, and this task also advances it.
 */
package com.raldalin.xcaimi.weibo.ui.personal;

import com.raldalin.xcaimi.R;
import com.raldalin.xcaimi.adapter2.WeiboListAdapter;
import com.raldalin.xcaimi.util.StringUtil;
import com.raldalin.xcaimi.weibo.model.DirectMessage;

import java.util.ArrayList;
import java.util.HashMap;

class MyMessageLoadTask implements Runnable
{
	final MyPersonalInfoActivity activity;

	MyMessageLoadTask(MyPersonalInfoActivity arg0)
	{
		this.activity = arg0;
	}

	@Override
	public void run() 
	{
		if(activity.loadTask.getModel() != null)
		{
			activity.response = activity.loadTask.getModel();
			if(activity.response.getErrorNo() != 0)
			{
				activity.hideProgress();
				activity.showLongToast(activity.response.getErrorInfo());
				return;
			}
			if(activity.response.getList() != null)
			{
				// On page 1 the old rows are cleared so a reload replaces the list, and later
				// pages append.
				if(activity.displayItems == null)
					activity.displayItems = new ArrayList();
				else if(activity.pageNo == 1)
					activity.displayItems.clear();
				if(activity.messages == null)
					activity.messages = new ArrayList();
				else if(activity.pageNo == 1)
					activity.messages.clear();
				activity.messages.addAll(activity.getListFromResponse(activity.loadTask.getModel()));
				int i = activity.response.getList().size();
				// pageNo moves on only when this page had rows, so an empty page leaves it
				// unchanged.
				if(i != 0)
					activity.pageNo = activity.pageNo + 1;
				for(int j = 0; j < i; j++)
				{
					DirectMessage msg = (DirectMessage)activity.response.getList().get(j);
					HashMap map = new HashMap();
					map.put("id", msg.getId());
					map.put(R.id.msg_text, msg.getText());
					map.put(R.id.time, msg.getTime());
					map.put("type", msg.getType());
					// The talk count is shown in parentheses, e.g. 3 becomes "(3)".
					map.put(R.id.num, (new StringBuilder("(")).append(msg.getTalkCount()).append(")").toString());
					// show the other side of the conversation
					if(msg.getRecipientId() == Integer.parseInt(activity.userId))
					{
						map.put(R.id.iv_portrait, msg.getSenderIconUrl());
						map.put(R.id.tv_friend, StringUtil.ellipsize(msg.getSenderScreenName(), 10));
						map.put(R.id.iv_vip, msg.isSenderVip());
						map.put("toUserId", msg.getSenderId());
						map.put("toUserName", msg.getSenderScreenName());
					} else
					{
						map.put(R.id.iv_portrait, msg.getRecipientIconUrl());
						map.put(R.id.tv_friend, StringUtil.ellipsize(msg.getRecipientScreenName(), 10));
						map.put(R.id.iv_vip, msg.isRecipientVip());
						map.put("toUserId", msg.getRecipientId());
						map.put("toUserName", msg.getRecipientScreenName());
					}
					activity.displayItems.add(map);
				}

				activity.hasMore = activity.response.hasMore();
				// The adapter and load-more listener are attached once, on the first page that has
				// a list, and later pages only swap the data and notify.
				if(activity.userAdapter == null)
				{
					activity.userAdapter = new WeiboListAdapter(activity, activity.msgList, activity.displayItems, 
							R.layout.t_my_msg_list_item, activity.hasMore);
					activity.msgList.setAdapter(activity.userAdapter);
					activity.msgList.setOnLoadMoreListener(activity);
				} else
				{
					activity.userAdapter.setData(activity.displayItems, activity.hasMore);
					activity.userAdapter.notifyDataSetChanged();
				}
				if(activity.hasMore)
					activity.msgList.resetFooter();
				else
					activity.msgList.hideFooter();
			}
		}
		// Reached on success and when the model or its list is null, while the error branch hides
		// progress itself before returning.
		activity.hideProgress();
	}	
}
