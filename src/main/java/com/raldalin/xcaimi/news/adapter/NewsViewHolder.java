/*
 * Holds the title and time TextViews of one news row; NewsAdapter stores it in the row's tag so
 * recycled rows skip findViewById.
 */
package com.raldalin.xcaimi.news.adapter;

import android.widget.TextView;

/**
 * 新闻列表展示
 * 
 */
class NewsViewHolder {
	TextView titleView;
	TextView timeView;

}
