/*
 * Opens NewsActivity for the tapped news row, passing the item's id, title and publish time as
 * extras.
 */
package com.raldalin.xcaimi.news;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.raldalin.xcaimi.news.model.NewsItem;

class NewsListItemClickListener implements AdapterView.OnItemClickListener {
    final NewsListActivity activity;

    NewsListItemClickListener(NewsListActivity activity) {
        this.activity = activity;
    }

    public void onItemClick(AdapterView parent, View view, int position, long id) {
        // Rows are offset by one: position 1 reads newsList index 0.
        NewsItem newsItem = (NewsItem) activity.newsList.get(position - 1);
        Intent intent = new Intent(activity, NewsActivity.class);
        intent.putExtra("newsId", newsItem.getId());
        intent.putExtra("title", newsItem.getTitle());
        intent.putExtra("time", newsItem.getPublishTime());
        activity.startActivityFlagged(intent);
    }
}
