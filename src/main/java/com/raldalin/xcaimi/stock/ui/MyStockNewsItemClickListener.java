/*
 * Item-click listener for the news list. Unless the touch moved, it opens NewsActivity for the
 * tapped item.
 */
package com.raldalin.xcaimi.stock.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.raldalin.xcaimi.news.NewsActivity;

import java.util.HashMap;

class MyStockNewsItemClickListener implements AdapterView.OnItemClickListener {

	final MyStockActivity activity;

	MyStockNewsItemClickListener(MyStockActivity activity) {
		super();
		this.activity = activity;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.widget.AdapterView.OnItemClickListener#onItemClick(android.widget.AdapterView,
	 *      android.view.View, int, long)
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// A tap that ends a page swipe is ignored.
		if (!activity.newsListView.isTouchMoved()) {
			@SuppressWarnings("unchecked")
			HashMap<String, Object> item = (HashMap<String, Object>) MyStockActivity.newsAdapter
					.getItem(position);

			Intent intent = new Intent(activity, NewsActivity.class);
			// The extras come from the adapter's item map. "newsId" is read from the key "blogId",
			// and "title" and "time" are copied. The casts require these values to be a Long and
			// two Strings.
			intent.putExtra("newsId", (Long) item.get("blogId"));
			intent.putExtra("title", (String) item.get("title"));
			intent.putExtra("time", (String) item.get("time"));

			// Every news opened from this list carries type 2.
			intent.putExtra("type", 2);
			activity.startActivityFlagged(intent);
		}
	}
}
