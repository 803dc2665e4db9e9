/*
 * Callback that merges a finished promotion page into PromotionListActivity. A nonzero error code
 * shows an alert and stops. Otherwise page 1 clears the old rows, and each Article becomes a row
 * map holding its id, its title and a fixed "1" under iv_user_more. The adapter is created once,
 * or refreshed with the new data and hasMore.
 */
package com.raldalin.xcaimi.weibo.ui.promotion;

import com.raldalin.xcaimi.R;
import com.raldalin.xcaimi.adapter2.UserListAdapter;
import com.raldalin.xcaimi.weibo.model.Article;

import java.util.ArrayList;
import java.util.HashMap;

class PromotionListLoadTask implements Runnable
{
	final PromotionListActivity activity;
	
	PromotionListLoadTask(PromotionListActivity arg0)
	{
		this.activity = arg0;
	}

	@Override
	public void run()
	{
		if(activity.dataTask.getModel() != null)
		{
			activity.response = activity.dataTask.getModel();
			if(activity.response.getErrorNo() != 0)
			{
				activity.hideProgress();
				activity.showAlert(activity.response.getErrorInfo());
				return;
			}
			if(activity.response.getList() != null)
			{
				if(activity.displayItems == null)
					activity.displayItems = new ArrayList();
				else if(activity.pageNumber == 1)
					activity.displayItems.clear();
				if(activity.promotions == null)
					activity.promotions = new ArrayList();
				else if(activity.pageNumber == 1)
					activity.promotions.clear();
				activity.promotions.addAll(activity.getListFromResponse(activity.dataTask.getModel()));
				int i = activity.response.getList().size();
				for(int j = 0; j < i; j++)
				{
					Article bean = (Article)activity.response.getList().get(j);
					HashMap map = new HashMap();
					map.put("id", bean.getId());
					map.put(R.id.tv_msg_info, bean.getTitle());
					map.put(R.id.iv_user_more, "1");
					activity.displayItems.add(map);
				}

				activity.hasMore = activity.response.hasMore();
				if(activity.adapter == null)
				{
					activity.adapter = new UserListAdapter(activity, activity.promotionListView, activity.displayItems, R.layout.t_notification_list_item, activity.hasMore);
					activity.promotionListView.setAdapter(activity.adapter);
					activity.promotionListView.setOnLoadMoreListener(activity);
				} else
				{
					activity.adapter.setData(activity.displayItems, activity.hasMore);
					activity.adapter.notifyDataSetChanged();
				}
				// While more pages remain, the footer is reset for the next load-more, and
				// otherwise it is hidden.
				if(activity.hasMore)
					activity.promotionListView.resetFooter();
				else
					activity.promotionListView.hideFooter();
			}
		}
		// Reached on success and when the model or its list is null, while the error branch hides
		// progress itself before returning.
		activity.hideProgress();
	}
	
}
