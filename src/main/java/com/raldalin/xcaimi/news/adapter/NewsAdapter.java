/*
 * Shows news items as rows with a title and publish time. getView inflates the row layout once,
 * keeps its two TextViews in a NewsViewHolder stored in the tag, and fills them from the NewsItem
 * at that position. A null list counts as empty.
 */
package com.raldalin.xcaimi.news.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.raldalin.xcaimi.R;
import com.raldalin.xcaimi.news.model.NewsItem;

import java.util.List;

public class NewsAdapter extends BaseAdapter {
	private List items;
	private LayoutInflater inflater;

	public NewsAdapter(List itemList, Context context) {
		items = itemList;
		inflater = LayoutInflater.from(context);
	}
	public NewsItem getNewsItem(final int position) {
		// With a null list an empty NewsItem is returned instead of throwing; getCount is 0 then,
		// so the list does not ask for rows.
		return items == null ? new NewsItem() : (NewsItem) items.get(position);
	}

	@Override
	public int getCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		return getNewsItem(position);

	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// With a null list the given convertView is returned unchanged.
		if (items != null) {
			final NewsItem item = getNewsItem(position);
			// The new holder is used only for a fresh view; for a recycled view it is replaced by
			// the one in the tag.
			NewsViewHolder viewHolder = new NewsViewHolder();
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.news_list_item, null);
				viewHolder.titleView = (TextView) convertView.findViewById(R.id.news_title);
				viewHolder.timeView = (TextView) convertView.findViewById(R.id.news_publishTime);
				convertView.setTag(viewHolder);
			}else{
				viewHolder = (NewsViewHolder) convertView.getTag();
			}
			viewHolder.titleView.setText(item.getTitle());
			viewHolder.timeView.setText(item.getPublishTime());
		}
		return convertView;
	}
}
