package com.raldalin.xcaimi.view;

/**
 * onRefresh runs when a refresh starts. onLoadMore runs on an accepted footer
 * tap.
 */
public interface OnRefreshListener {
	void onLoadMore();
	void onRefresh();
}
